// Stand-in for Minecraft 1.20.1: net.minecraft.world.entity.projectile.ProjectileUtil, written from this mod's calls.
package net.minecraft.world.entity.projectile;

import java.util.function.Predicate;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

public class ProjectileUtil {
    /** The nearest entity in the box (other than the shooter, passing the filter) whose box the segment crosses, within the squared distance. */
    public static EntityHitResult m_37287_(Entity shooter, Vec3 from, Vec3 to, AABB box, Predicate<Entity> filter, double maxDistanceSqr) {
        return hit(shooter, from, to, box, filter, 0, maxDistanceSqr);
    }

    static EntityHitResult hit(Entity source, Vec3 from, Vec3 to, AABB box, Predicate<Entity> filter, double grow, double maxDistanceSqr) {
        EntityHitResult best = null;
        double bestSqr = maxDistanceSqr;
        Vec3 d = to.m_82546_(from);
        for (Entity e : source.m_9236_().m_6249_(source, box, filter)) {
            double t = clip(e.m_20191_().m_82400_(grow), from, d);
            if (t < 0) continue;
            Vec3 at = from.m_82520_(d.f_82479_ * t, d.f_82480_ * t, d.f_82481_ * t);
            double sqr = from.m_82554_(at) * from.m_82554_(at);
            if (sqr < bestSqr) { bestSqr = sqr; best = new EntityHitResult(e, at); }
        }
        return best;
    }

    /** The fraction of the segment where it enters the box (0 when it starts inside), or -1 when it misses. */
    private static double clip(AABB b, Vec3 from, Vec3 d) {
        double[] lo = {b.f_82288_, b.f_82289_, b.f_82290_}, hi = {b.f_82291_, b.f_82292_, b.f_82293_};
        double[] s = {from.f_82479_, from.f_82480_, from.f_82481_}, v = {d.f_82479_, d.f_82480_, d.f_82481_};
        double enter = 0, exit = 1;
        for (int i = 0; i < 3; i++) {
            if (v[i] == 0) {
                if (s[i] < lo[i] || s[i] > hi[i]) return -1;
            } else {
                double a = (lo[i] - s[i]) / v[i], c = (hi[i] - s[i]) / v[i];
                enter = Math.max(enter, Math.min(a, c));
                exit = Math.min(exit, Math.max(a, c));
            }
        }
        return enter <= exit ? enter : -1;
    }
}
