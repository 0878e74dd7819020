// Stand-in for Minecraft 1.20.1: net.minecraft.world.level.storage.loot.BuiltInLootTables, written from this mod's calls.
package net.minecraft.world.level.storage.loot;

import net.minecraft.resources.ResourceLocation;

public class BuiltInLootTables {
    public static final ResourceLocation f_78692_ = new ResourceLocation("minecraft", "chests/buried_treasure");
}
