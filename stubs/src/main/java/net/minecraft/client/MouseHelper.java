package net.minecraft.client;

/**
 * Stand-in for the game's mouse: the cursor position as GLFW last reported it to the host.
 */
public class MouseHelper {

    private double x, y;

    public double func_198024_e() {
        return x;
    }

    public double func_198026_f() {
        return y;
    }

    /** Host: GLFW reported the cursor at x, y. */
    public void onMove(double x, double y) {
        this.x = x;
        this.y = y;
    }
}
