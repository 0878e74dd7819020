// Stand-in for Minecraft 1.20.1: net.minecraft.world.level.storage.loot.LootParams, written from this mod's calls.
package net.minecraft.world.level.storage.loot;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSet;

public class LootParams {
    final ServerLevel level;

    LootParams(ServerLevel level) { this.level = level; }

    public static class Builder {
        private final ServerLevel level;

        public Builder(ServerLevel level) { this.level = level; }

        public LootParams m_287235_(LootContextParamSet set) { return new LootParams(level); }
    }
}
