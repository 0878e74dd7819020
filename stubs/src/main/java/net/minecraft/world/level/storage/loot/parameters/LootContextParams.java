// Stand-in for Minecraft 1.20.1: net.minecraft.world.level.storage.loot.parameters.LootContextParams, written from this mod's calls.
package net.minecraft.world.level.storage.loot.parameters;

import net.minecraft.world.phys.Vec3;

public class LootContextParams {
    /** Where the loot is made. */
    public static final LootContextParam<Vec3> f_81460_ = new LootContextParam<>("origin");
}
