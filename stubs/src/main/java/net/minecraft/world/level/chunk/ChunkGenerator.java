// Stand-in for Minecraft 1.20.1: net.minecraft.world.level.chunk.ChunkGenerator, written from this mod's calls.
package net.minecraft.world.level.chunk;

import com.mojang.datafixers.util.Pair;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.levelgen.structure.Structure;

/** Generates nothing; finds structures among those the level holds. */
public class ChunkGenerator {
    /** The nearest placed structure of the set within radius chunks (horizontally), or null. */
    public Pair<BlockPos, Holder<Structure>> m_223037_(ServerLevel level, HolderSet<Structure> set, BlockPos pos, int radius, boolean skipKnown) {
        Pair<BlockPos, Holder<Structure>> nearest = null;
        long best = (long) radius * 16 * radius * 16;
        for (Holder<Structure> holder : set)
            for (ServerLevel.PlacedStructure placed : level.structures) {
                long dx = placed.pos().m_123341_() - pos.m_123341_(), dz = placed.pos().m_123343_() - pos.m_123343_();
                if (placed.structure() == holder.m_203334_() && dx * dx + dz * dz <= best) {
                    best = dx * dx + dz * dz;
                    nearest = Pair.of(placed.pos(), holder);
                }
            }
        return nearest;
    }
}
