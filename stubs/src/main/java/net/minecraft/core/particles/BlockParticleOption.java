// Stand-in for Minecraft 1.20.1: net.minecraft.core.particles.BlockParticleOption, written from this mod's calls.
package net.minecraft.core.particles;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.level.block.state.BlockState;

/** A particle showing a block state; the wire carries the block (read back as its default state). */
public class BlockParticleOption implements ParticleOptions {
    public static final Deserializer<BlockParticleOption> f_123626_ =
            (type, buf) -> new BlockParticleOption(type, buf.m_236816_(BuiltInRegistries.BLOCK).m_49966_());

    private final ParticleType<BlockParticleOption> type;
    private final BlockState state;

    public BlockParticleOption(ParticleType<BlockParticleOption> type, BlockState state) {
        this.type = type;
        this.state = state;
    }

    public ParticleType<BlockParticleOption> m_6012_() { return type; }

    public void m_7711_(FriendlyByteBuf buf) { buf.m_236818_(BuiltInRegistries.BLOCK, state.m_60734_()); }
}
