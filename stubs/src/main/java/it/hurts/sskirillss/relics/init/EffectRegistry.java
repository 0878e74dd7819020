// Stand-in for the relics library: it.hurts.sskirillss.relics.init.EffectRegistry, written from this mod's calls.
package it.hurts.sskirillss.relics.init;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class EffectRegistry {
    public static final DeferredRegister<MobEffect> EFFECTS = DeferredRegister.create(ForgeRegistries.MOB_EFFECTS, "relics");

    public static final RegistryObject<MobEffect> VANISHING = EFFECTS.register("vanishing", () -> new MobEffect(MobEffectCategory.BENEFICIAL, 0x3A1C6B) {
    });
    public static final RegistryObject<MobEffect> STUN = EFFECTS.register("stun", () -> new MobEffect(MobEffectCategory.HARMFUL, 0xE8E3A0) {
    });
}
