// Stand-in for Minecraft 1.20.1: net.minecraft.core.particles.ParticleType, written from this mod's calls.
package net.minecraft.core.particles;

public class ParticleType<T extends ParticleOptions> {
    private final ParticleOptions.Deserializer<T> deserializer;

    public ParticleType(boolean overrideLimiter, ParticleOptions.Deserializer<T> deserializer) {
        this.deserializer = deserializer;
    }

    public ParticleOptions.Deserializer<T> m_123743_() { return deserializer; }
}
