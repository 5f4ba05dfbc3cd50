package net.minecraft.client;

import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.screen.Screen;
import net.minecraft.client.world.ClientWorld;
import net.minecraft.entity.player.PlayerEntity;

/**
 * Stand-in for the Minecraft client: the one game instance with its player, world, open screen, font,
 * mouse and window. The host sets the player and the world.
 */
public class Minecraft {

    private static Minecraft instance;

    public PlayerEntity field_71439_g;
    public ClientWorld field_71441_e;
    public Screen field_71462_r;
    public final FontRenderer field_71466_p = new FontRenderer();
    public final MouseHelper field_71417_B = new MouseHelper();
    private final MainWindow window = new MainWindow();

    private Minecraft() {
    }

    /** The game instance; the first call opens its window. */
    public static Minecraft func_71410_x() {
        if (instance == null) instance = new Minecraft();
        return instance;
    }

    public MainWindow func_228018_at_() {
        return window;
    }

    /** Opens a screen, sized to the window, or with null goes back to the game. */
    public void func_147108_a(Screen screen) {
        field_71462_r = screen;
        if (screen != null) screen.init(this, MainWindow.WIDTH, MainWindow.HEIGHT);
    }
}
