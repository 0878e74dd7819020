// Stand-in for Minecraft 1.20.1: net.minecraft.world.effect.MobEffects, written from this mod's calls.
package net.minecraft.world.effect;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public class MobEffects {
    public static final MobEffect f_19591_ = register("slow_falling", MobEffectCategory.BENEFICIAL, 0xFEF8EC);
    public static final MobEffect f_19597_ = register("slowness", MobEffectCategory.HARMFUL, 0x5A6C81);
    public static final MobEffect f_19598_ = register("haste", MobEffectCategory.BENEFICIAL, 0xD9C043);
    public static final MobEffect f_19606_ = register("resistance", MobEffectCategory.BENEFICIAL, 0x9146F0);
    public static final MobEffect f_19611_ = register("night_vision", MobEffectCategory.BENEFICIAL, 0x1F1FA1);
    public static final MobEffect f_19613_ = register("weakness", MobEffectCategory.HARMFUL, 0x484D48);
    public static final MobEffect f_19619_ = register("glowing", MobEffectCategory.NEUTRAL, 0x94A061);

    /**
     * Plain MobEffects without attribute modifiers, so slowness, haste and weakness change no
     * stats, unlike Minecraft.
     */
    private static MobEffect register(String id, MobEffectCategory category, int color) {
        return Registry.register(BuiltInRegistries.MOB_EFFECT, new ResourceLocation("minecraft", id), new MobEffect(category, color));
    }
}
