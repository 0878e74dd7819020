// Stand-in for Minecraft 1.20.1: net.minecraft.core.particles.ParticleTypes, written from this mod's calls.
package net.minecraft.core.particles;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

/** The vanilla particle types the mod names, registered by id so they go over the network. */
public class ParticleTypes {
    public static final SimpleParticleType f_123759_ = register("portal", new SimpleParticleType(false));
    public static final ParticleType<BlockParticleOption> f_123794_ = register("block", new ParticleType<>(false, BlockParticleOption.f_123626_));
    public static final SimpleParticleType f_123796_ = register("cloud", new SimpleParticleType(false));
    public static final SimpleParticleType f_123797_ = register("crit", new SimpleParticleType(false));
    public static final SimpleParticleType f_123808_ = register("enchanted_hit", new SimpleParticleType(false));
    public static final SimpleParticleType f_175821_ = register("snowflake", new SimpleParticleType(false));

    private static <T extends ParticleType<?>> T register(String name, T type) {
        return Registry.register(BuiltInRegistries.PARTICLE_TYPE, new ResourceLocation("minecraft", name), type);
    }
}
