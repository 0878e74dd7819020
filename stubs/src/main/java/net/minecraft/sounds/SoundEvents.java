// Stand-in for Minecraft 1.20.1: net.minecraft.sounds.SoundEvents, written from this mod's calls.
package net.minecraft.sounds;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

/** The vanilla sounds the mod plays, registered by id. */
public class SoundEvents {
    /**
     * Only these six vanilla sounds are registered here, where Minecraft registers every vanilla
     * sound.
     */
    public static final SoundEvent f_11736_ = register("block.beacon.activate");
    public static final SoundEvent f_11739_ = register("block.beacon.power_select");
    public static final SoundEvent f_11871_ = register("block.enchantment_table.use");
    public static final SoundEvent f_11998_ = register("block.anvil.use");
    public static final SoundEvent f_12317_ = register("entity.enderman.teleport");
    public static final SoundEvent f_12473_ = register("entity.snow_golem.shoot");

    private static SoundEvent register(String name) {
        ResourceLocation id = new ResourceLocation("minecraft", name);
        return Registry.register(BuiltInRegistries.SOUND_EVENT, id, SoundEvent.m_262824_(id));
    }
}
