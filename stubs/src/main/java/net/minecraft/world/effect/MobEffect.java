// Stand-in for Minecraft 1.20.1: net.minecraft.world.effect.MobEffect, written from this mod's calls.
package net.minecraft.world.effect;

import net.minecraft.world.entity.LivingEntity;

public class MobEffect {
    protected MobEffect(MobEffectCategory category, int color) {}

    /** Called while the effect runs, on the ticks m_6584_ picks. */
    public void m_6742_(LivingEntity entity, int amplifier) {}
    public boolean m_6584_(int duration, int amplifier) { return false; }
}
