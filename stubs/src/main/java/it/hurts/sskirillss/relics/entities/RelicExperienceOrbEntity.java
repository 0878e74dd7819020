// Stand-in for the relics library: it.hurts.sskirillss.relics.entities.RelicExperienceOrbEntity, written from this mod's calls.
package it.hurts.sskirillss.relics.entities;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/** An orb of relic experience, holding at most getMaxExperience(). */
public class RelicExperienceOrbEntity extends Entity {
    private int experience;

    /**
     * This orb has no movement or pickup of its own, unlike the relics library's orb, which
     * players pick up.
     */
    public RelicExperienceOrbEntity(EntityType<? extends RelicExperienceOrbEntity> type, Level level) {
        super(type, level);
    }

    public static int getMaxExperience() {
        return 10;
    }

    public void setExperience(int experience) {
        this.experience = Math.min(experience, getMaxExperience());
    }

    @Override
    protected void m_8097_() {
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        experience = tag.m_128451_("experience");
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        tag.m_128405_("experience", experience);
    }
}
