package net.minecraftforge.fml;

import java.util.function.BiFunction;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screen.Screen;

/**
 * Stand-in for Forge's extension points. CONFIGGUIFACTORY makes a mod's config screen from the game
 * and the screen to return to.
 */
public final class ExtensionPoint<T> {

    public static final ExtensionPoint<BiFunction<Minecraft, Screen, Screen>> CONFIGGUIFACTORY = new ExtensionPoint<>();

    private ExtensionPoint() {
    }
}
