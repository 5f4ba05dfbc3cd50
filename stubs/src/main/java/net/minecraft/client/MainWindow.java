package net.minecraft.client;

import org.lwjgl.glfw.GLFW;

/**
 * Stand-in for the game window: a real GLFW window with no client API, at GUI scale 1.
 */
public class MainWindow {

    static final int WIDTH = 854, HEIGHT = 480;
    private final long handle;

    MainWindow() {
        if (!GLFW.glfwInit()) throw new IllegalStateException("GLFW could not start: is there a display?");
        GLFW.glfwWindowHint(GLFW.GLFW_CLIENT_API, GLFW.GLFW_NO_API);
        handle = GLFW.glfwCreateWindow(WIDTH, HEIGHT, "IR Cameras - stand-in game", 0, 0);
        if (handle == 0) throw new IllegalStateException("GLFW could not open the window");
    }

    public long func_198092_i() {
        return handle;
    }

    /** Scaled width: at GUI scale 1 the window's own width. */
    public int func_198107_o() {
        return WIDTH;
    }
}
