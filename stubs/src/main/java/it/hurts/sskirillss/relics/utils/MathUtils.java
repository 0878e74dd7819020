// Stand-in for the relics library: it.hurts.sskirillss.relics.utils.MathUtils, written from this mod's calls.
package it.hurts.sskirillss.relics.utils;

import net.minecraft.util.RandomSource;

public class MathUtils {
    public static double round(double value, int places) {
        double scale = Math.pow(10, places);

        return Math.round(value * scale) / scale;
    }

    /** Uniform in [-1, 1). */
    public static float randomFloat(RandomSource random) {
        return random.m_188501_() * 2 - 1;
    }
}
