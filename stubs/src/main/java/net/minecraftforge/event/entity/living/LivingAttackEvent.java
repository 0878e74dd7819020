// Stand-in for Forge 1.20.1 (47.x): net.minecraftforge.event.entity.living.LivingAttackEvent, written from this mod's calls.
package net.minecraftforge.event.entity.living;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;

/** Posted before an entity is hurt; cancelling stops the hurt. */
public class LivingAttackEvent extends LivingEvent {
    private final DamageSource source;
    private final float amount;

    public LivingAttackEvent(LivingEntity entity, DamageSource source, float amount) { super(entity); this.source = source; this.amount = amount; }

    public DamageSource getSource() { return source; }

    public float getAmount() { return amount; }
}
