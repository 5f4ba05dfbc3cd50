package net.minecraft.util.math;

/**
 * Stand-in for the game's math helpers.
 */
public final class MathHelper {

    private MathHelper() {
    }

    public static float func_76126_a(float radians) {
        return (float) Math.sin(radians);
    }

    public static float func_76134_b(float radians) {
        return (float) Math.cos(radians);
    }

    /** Linear interpolation from a (t = 0) to b (t = 1). */
    public static double func_219803_d(double t, double a, double b) {
        return a + t * (b - a);
    }
}
