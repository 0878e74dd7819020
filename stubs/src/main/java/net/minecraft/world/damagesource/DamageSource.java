// Stand-in for Minecraft 1.20.1: net.minecraft.world.damagesource.DamageSource, written from this mod's calls.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;

/** A kind of damage (its message id) with the entity that dealt it directly and the one that caused it. */
public class DamageSource {
    private final String msgId;
    private final Entity direct, causing;

    public DamageSource(String msgId, Entity direct, Entity causing) {
        this.msgId = msgId;
        this.direct = direct;
        this.causing = causing;
    }

    public Entity m_7639_() { return causing; }
}
