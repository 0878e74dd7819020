// Stand-in for Minecraft 1.20.1: net.minecraft.world.damagesource.DamageSources, written from this mod's calls.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

/** A level's damage sources; the readable ones are host-only. */
public class DamageSources {
    public DamageSource m_269425_() { return new DamageSource("magic", null, null); }
    public DamageSource m_269390_(Entity projectile, Entity thrower) { return new DamageSource("thrown", projectile, thrower); }
    public DamageSource m_269093_(Entity source, Entity cause) { return new DamageSource("explosion", source, cause); }
    public DamageSource playerAttack(Player player) { return new DamageSource("player", player, player); }
    public DamageSource fall() { return new DamageSource("fall", null, null); }
    public DamageSource onFire() { return new DamageSource("onFire", null, null); }
}
