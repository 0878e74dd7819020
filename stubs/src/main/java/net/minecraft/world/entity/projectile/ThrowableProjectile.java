// Stand-in for Minecraft 1.20.1: net.minecraft.world.entity.projectile.ThrowableProjectile, written from this mod's calls.
package net.minecraft.world.entity.projectile;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

/** Each tick: the first block (one that blocks motion) or entity the move crosses is hit, then it moves by its motion, slows by 1% and falls by 0.03 unless it has no gravity. */
public abstract class ThrowableProjectile extends Projectile {
    /**
     * Unlike Minecraft, water does not slow it to 0.8 per tick, and portals are ignored.
     */
    protected ThrowableProjectile(EntityType<? extends ThrowableProjectile> type, Level level) { super(type, level); }

    @Override
    public void m_8119_() {
        super.m_8119_();
        Vec3 from = m_20182_(), move = m_20184_(), to = from.m_82520_(move.f_82479_, move.f_82480_, move.f_82481_);
        HitResult hit = blockHit(from, move);
        if (hit != null) to = hit.m_82450_();
        HitResult entityHit = ProjectileUtil.hit(this, from, to, m_20191_().m_82369_(move).m_82400_(1), this::m_5603_, 0.3, Double.MAX_VALUE);
        if (entityHit != null) hit = entityHit;
        if (hit != null) m_6532_(hit);
        m_6034_(from.f_82479_ + move.f_82479_, from.f_82480_ + move.f_82480_, from.f_82481_ + move.f_82481_);
        m_20256_(move.m_82490_(0.99).m_82520_(0, m_20068_() ? 0 : -0.03, 0));
    }

    private BlockHitResult blockHit(Vec3 from, Vec3 move) {
        // Tests whole blocks at points a quarter block apart and takes the face from the main
        // axis; Minecraft ray-traces exact shapes.
        int steps = (int) Math.ceil(move.m_82553_() * 4);
        double ax = Math.abs(move.f_82479_), ay = Math.abs(move.f_82480_), az = Math.abs(move.f_82481_);
        Direction face = ay >= ax && ay >= az ? (move.f_82480_ < 0 ? Direction.UP : Direction.DOWN)
                : ax >= az ? (move.f_82479_ < 0 ? Direction.EAST : Direction.WEST) : (move.f_82481_ < 0 ? Direction.SOUTH : Direction.NORTH);
        for (int i = 1; i <= steps; i++) {
            Vec3 p = from.m_82520_(move.f_82479_ * i / steps, move.f_82480_ * i / steps, move.f_82481_ * i / steps);
            BlockPos pos = BlockPos.m_274561_(p.f_82479_, p.f_82480_, p.f_82481_);
            if (m_9236_().m_8055_(pos).m_280296_()) return new BlockHitResult(p, face, pos, false);
        }
        return null;
    }
}
