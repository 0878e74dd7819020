// Stand-in for Minecraft 1.20.1: net.minecraft.world.entity.Mob, written from this mod's calls.
package net.minecraft.world.entity;

import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.level.Level;

/**
 * Unlike Minecraft, mob attributes lack follow range; no-AI does nothing.
 */
public abstract class Mob extends LivingEntity {
    private boolean noAi;

    protected Mob(EntityType<? extends Mob> type, Level level) { super(type, level); }

    public static AttributeSupplier.Builder m_21552_() { return m_21183_(); }

    public void m_21557_(boolean noAi) { this.noAi = noAi; }
}
