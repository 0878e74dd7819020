/*
 * Declares the single xp_boost mob effect under arcane_abilities. register() must be called during
 * mod construction so the effect exists when the registries fire. It can sit above EFFECTS because
 * static fields are set when the class loads.
 */
package it.callefen.arcaneabilities.init;

import it.callefen.arcaneabilities.effects.XpBoostEffect;

import net.minecraft.world.effect.MobEffect;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class EffectRegistry {

    public static void register(){
        EFFECTS.register(FMLJavaModLoadingContext.get().getModEventBus());
    }
    public static final DeferredRegister<MobEffect> EFFECTS =
            DeferredRegister.create(ForgeRegistries.MOB_EFFECTS, "arcane_abilities");
    public static final RegistryObject<MobEffect> XP_BOOST = EFFECTS.register("xp_boost",
            XpBoostEffect::new);
}
