// Stand-in for Minecraft 1.20.1: net.minecraft.world.phys.Vec3, written from this mod's calls.
package net.minecraft.world.phys;

public class Vec3 {
    public static final Vec3 f_82478_ = new Vec3(0, 0, 0);

    /** The centre of the block at pos. */
    public static Vec3 m_82512_(net.minecraft.core.Vec3i pos) { return new Vec3(pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5); }

    public final double f_82479_, f_82480_, f_82481_;

    public Vec3(double x, double y, double z) {
        f_82479_ = x;
        f_82480_ = y;
        f_82481_ = z;
    }

    public Vec3 m_82520_(double x, double y, double z) { return new Vec3(f_82479_ + x, f_82480_ + y, f_82481_ + z); }

    public Vec3 m_82549_(Vec3 v) { return m_82520_(v.f_82479_, v.f_82480_, v.f_82481_); }

    public Vec3 m_82546_(Vec3 v) { return m_82520_(-v.f_82479_, -v.f_82480_, -v.f_82481_); }

    public Vec3 m_82490_(double s) { return new Vec3(f_82479_ * s, f_82480_ * s, f_82481_ * s); }

    public double m_82553_() { return Math.sqrt(f_82479_ * f_82479_ + f_82480_ * f_82480_ + f_82481_ * f_82481_); }

    public double m_82554_(Vec3 v) { return m_82546_(v).m_82553_(); }

    public Vec3 m_82541_() {
        double l = m_82553_();
        return l < 1.0E-4 ? f_82478_ : m_82490_(1 / l);
    }

    /** Rotation about the x axis by the angle in radians. */
    public Vec3 m_82496_(float a) {
        // This and the y rotation use exact Math.cos and Math.sin, where Minecraft's Vec3 uses the
        // table-based float Mth.cos and Mth.sin, so rotated values can differ slightly.
        double c = Math.cos(a), s = Math.sin(a);
        return new Vec3(f_82479_, f_82480_ * c + f_82481_ * s, f_82481_ * c - f_82480_ * s);
    }

    /** Rotation about the y axis by the angle in radians. */
    public Vec3 m_82524_(float a) {
        double c = Math.cos(a), s = Math.sin(a);
        return new Vec3(f_82479_ * c + f_82481_ * s, f_82480_, f_82481_ * c - f_82479_ * s);
    }

    /**
     * Compares with ==, not Double.compare as Minecraft does.
     */
    public boolean equals(Object o) { return o instanceof Vec3 v && v.f_82479_ == f_82479_ && v.f_82480_ == f_82480_ && v.f_82481_ == f_82481_; }

    public int hashCode() { return Double.hashCode(f_82479_) * 961 + Double.hashCode(f_82480_) * 31 + Double.hashCode(f_82481_); }

    public String toString() { return "(" + f_82479_ + ", " + f_82480_ + ", " + f_82481_ + ")"; }
}
