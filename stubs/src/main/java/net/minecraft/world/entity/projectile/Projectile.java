// Stand-in for Minecraft 1.20.1: net.minecraft.world.entity.projectile.Projectile, written from this mod's calls.
package net.minecraft.world.entity.projectile;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/**
 * Unlike Minecraft, only the owner is saved, not whether it left its owner.
 */
public abstract class Projectile extends Entity {
    private UUID ownerId;
    private Entity owner;
    private boolean leftOwner;

    protected Projectile(EntityType<? extends Projectile> type, Level level) { super(type, level); }

    public void m_5602_(Entity owner) {
        this.owner = owner;
        this.ownerId = owner == null ? null : owner.m_20148_();
    }

    public Entity m_19749_() {
        // A removed owner stays cached; Minecraft looks its UUID up again.
        if (owner == null && ownerId != null && m_9236_() instanceof ServerLevel level) owner = level.m_8791_(ownerId);
        return owner;
    }

    @Override
    protected void m_7380_(CompoundTag tag) { if (ownerId != null) tag.m_128362_("Owner", ownerId); }

    @Override
    protected void m_7378_(CompoundTag tag) { if (tag.m_128403_("Owner")) ownerId = tag.m_128342_("Owner"); }

    @Override
    public void m_8119_() {
        // The owner can be hit once the projectile has moved clear of it.
        Entity o = m_19749_();
        // Minecraft also treats entities sharing the owner's root vehicle as the owner.
        if (!leftOwner) leftOwner = o == null || !o.m_20191_().m_82381_(m_20191_().m_82369_(m_20184_()).m_82400_(1));
        super.m_8119_();
    }

    /** Sets the motion along the given direction at the given speed, spread by the inaccuracy, and turns the projectile to face it. */
    public void m_6686_(double x, double y, double z, float velocity, float inaccuracy) {
        Vec3 dir = new Vec3(x, y, z).m_82541_();
        double spread = 0.0172275 * inaccuracy;
        dir = dir.m_82520_((f_19796_.m_188500_() - f_19796_.m_188500_()) * spread, (f_19796_.m_188500_() - f_19796_.m_188500_()) * spread,
                (f_19796_.m_188500_() - f_19796_.m_188500_()) * spread).m_82490_(velocity);
        m_20256_(dir);
        m_146922_((float) Math.toDegrees(Math.atan2(-dir.f_82479_, dir.f_82481_)));
        m_146926_((float) Math.toDegrees(-Math.atan2(dir.f_82480_, Math.hypot(dir.f_82479_, dir.f_82481_))));
    }

    /** Shoots along the shooter's view (pitch, yaw, plus a pitch offset) and adds the shooter's horizontal motion. */
    public void m_37251_(Entity shooter, float xRot, float yRot, float pitchOffset, float velocity, float inaccuracy) {
        double yr = Math.toRadians(yRot), xr = Math.toRadians(xRot);
        m_6686_(-Math.sin(yr) * Math.cos(xr), -Math.sin(Math.toRadians(xRot + pitchOffset)), Math.cos(yr) * Math.cos(xr), velocity, inaccuracy);
        Vec3 m = shooter.m_20184_();
        // Vertical shooter motion is always dropped; Minecraft keeps it when airborne.
        m_20256_(m_20184_().m_82520_(m.f_82479_, 0, m.f_82481_));
    }

    protected boolean m_5603_(Entity target) {
        return target != this && target.m_6084_() && target.m_6087_() && !target.m_5833_() && (leftOwner || target != m_19749_());
    }

    protected void m_6532_(HitResult hit) {
        if (hit instanceof EntityHitResult entityHit) m_5790_(entityHit);
        else if (hit instanceof BlockHitResult blockHit) m_8060_(blockHit);
    }

    protected void m_5790_(EntityHitResult hit) {}
    protected void m_8060_(BlockHitResult hit) {}
}
