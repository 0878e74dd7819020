// Stand-in for Minecraft 1.20.1: net.minecraft.util.Mth, written from this mod's calls.
package net.minecraft.util;

public class Mth {
    /**
     * Exact Math.sin and cos here; Minecraft reads a lookup table.
     */
    public static float m_14031_(float a) { return (float) Math.sin(a); }

    public static float m_14089_(float a) { return (float) Math.cos(a); }

    public static int m_14107_(double v) { return (int) Math.floor(v); }

    public static float m_14036_(float v, float min, float max) { return v < min ? min : Math.min(v, max); }

    public static double m_14008_(double v, double min, double max) { return v < min ? min : Math.min(v, max); }

    public static float m_14179_(float t, float a, float b) { return a + t * (b - a); }
}
