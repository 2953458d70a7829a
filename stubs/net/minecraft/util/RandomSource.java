package net.minecraft.util;

import java.util.Random;

/** Stand-in for Minecraft's RandomSource. */
public class RandomSource {
    private final Random random = new Random();

    /** nextFloat, in [0,1) */
    public float m_188501_() {
        return random.nextFloat();
    }

    /** nextDouble, in [0,1) */
    public double m_188500_() {
        return random.nextDouble();
    }
}
