// Stand-in for Minecraft 1.20.1: net.minecraft.util.RandomSource, written from this mod's calls.
package net.minecraft.util;

import java.util.Random;

/** Draws from a java.util.Random. */
public interface RandomSource {
    /**
     * Backed by java.util.Random here, so a given seed yields different draws than the game's own
     * generator.
     */
    static RandomSource m_216327_() { return new Wrapped(new Random()); }

    double m_188500_();

    float m_188501_();

    int m_188503_(int bound);

    /** Host-only: fixes the next draws. */
    void setSeed(long seed);

    default int m_216332_(int min, int maxInclusive) { return min + m_188503_(maxInclusive - min + 1); }

    default int m_216339_(int origin, int bound) {
        if (origin >= bound) throw new IllegalArgumentException("bound - origin is non positive");
        return origin + m_188503_(bound - origin);
    }

    record Wrapped(Random random) implements RandomSource {
        public double m_188500_() { return random.nextDouble(); }

        public float m_188501_() { return random.nextFloat(); }

        public int m_188503_(int bound) { return random.nextInt(bound); }

        public void setSeed(long seed) { random.setSeed(seed); }
    }
}
