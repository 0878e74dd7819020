// Stand-in for Minecraft 1.20.1: net.minecraft.world.level.storage.loot.LootContext, written from this mod's calls.
package net.minecraft.world.level.storage.loot;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;

public class LootContext {
    private final ServerLevel level;
    private ResourceLocation tableId;

    LootContext(ServerLevel level) { this.level = level; }

    public ResourceLocation getQueriedLootTableId() { return tableId; }
    public void setQueriedLootTableId(ResourceLocation id) { tableId = id; }
    /**
     * This is always the level's random, while the game may seed its own.
     */
    public RandomSource m_230907_() { return level.f_46441_; }
}
