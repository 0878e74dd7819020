// Stand-in for the relics library: it.hurts.sskirillss.relics.Relics (the mod class), written from this mod's calls.
package it.hurts.sskirillss.relics;

import it.hurts.sskirillss.relics.init.CreativeTabRegistry;
import it.hurts.sskirillss.relics.init.EffectRegistry;
import it.hurts.sskirillss.relics.init.EntityRegistry;
import it.hurts.sskirillss.relics.utils.ParticleUtils;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.registries.Registries;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

@Mod("relics")
public class Relics {
    public static final DeferredRegister<ParticleType<?>> PARTICLES = DeferredRegister.create(Registries.PARTICLE_TYPE, "relics");

    public static final RegistryObject<ParticleType<ParticleUtils.Spark>> SPARK = PARTICLES.register("spark", () -> new ParticleType<>(false, ParticleUtils.Spark.DESERIALIZER));

    public Relics() {
        IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();

        PARTICLES.register(bus);
        EffectRegistry.EFFECTS.register(bus);
        EntityRegistry.ENTITIES.register(bus);
        CreativeTabRegistry.TABS.register(bus);
    }
}
