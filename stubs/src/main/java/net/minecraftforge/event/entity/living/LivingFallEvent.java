// Stand-in for Forge 1.20.1 (47.x): net.minecraftforge.event.entity.living.LivingFallEvent, written from this mod's calls.
package net.minecraftforge.event.entity.living;

import net.minecraft.world.entity.LivingEntity;

/** Posted before fall damage; the damage uses the distance and multiplier listeners leave. */
public class LivingFallEvent extends LivingEvent {
    private final float distance;
    private float damageMultiplier;

    public LivingFallEvent(LivingEntity entity, float distance, float damageMultiplier) { super(entity); this.distance = distance; this.damageMultiplier = damageMultiplier; }

    public float getDistance() { return distance; }

    public float getDamageMultiplier() { return damageMultiplier; }

    public void setDamageMultiplier(float damageMultiplier) { this.damageMultiplier = damageMultiplier; }
}
