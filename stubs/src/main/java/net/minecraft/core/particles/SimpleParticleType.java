// Stand-in for Minecraft 1.20.1: net.minecraft.core.particles.SimpleParticleType, written from this mod's calls.
package net.minecraft.core.particles;

import net.minecraft.network.FriendlyByteBuf;

/** A particle with no options: the type is its own options and nothing goes on the wire. */
public class SimpleParticleType extends ParticleType<SimpleParticleType> implements ParticleOptions {
    public SimpleParticleType(boolean overrideLimiter) { super(overrideLimiter, (type, buf) -> (SimpleParticleType) type); }

    public SimpleParticleType m_6012_() { return this; }

    public void m_7711_(FriendlyByteBuf buf) {}
}
