// Stand-in for Minecraft 1.20.1: net.minecraft.core.particles.ParticleOptions, written from this mod's calls.
package net.minecraft.core.particles;

import net.minecraft.network.FriendlyByteBuf;

public interface ParticleOptions {
    ParticleType<?> m_6012_();

    void m_7711_(FriendlyByteBuf buf);

    interface Deserializer<T extends ParticleOptions> {
        T m_6507_(ParticleType<T> type, FriendlyByteBuf buf);
    }
}
