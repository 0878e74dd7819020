// Stand-in for Minecraft 1.20.1: net.minecraft.world.level.storage.loot.LootParams, written from this mod's calls.
package net.minecraft.world.level.storage.loot;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.storage.loot.parameters.LootContextParam;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSet;

public class LootParams {
    final ServerLevel level;

    LootParams(ServerLevel level) { this.level = level; }

    public static class Builder {
        private final ServerLevel level;
        private final Map<LootContextParam<?>, Object> params = new HashMap<>();

        public Builder(ServerLevel level) { this.level = level; }

        public <T> Builder m_287286_(LootContextParam<T> param, T value) {
            params.put(param, value);
            return this;
        }

        /** Fails when a parameter the set requires was not given. */
        public LootParams m_287235_(LootContextParamSet set) {
            List<LootContextParam<?>> missing = set.m_81394_().stream().filter(param -> !params.containsKey(param)).toList();
            if (!missing.isEmpty()) throw new IllegalArgumentException("Missing required parameters: " + missing);
            // Keeps only the level and accepts parameters outside the set; Minecraft stores the
            // values and throws for disallowed ones.
            return new LootParams(level);
        }
    }
}
