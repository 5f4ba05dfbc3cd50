package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import com.mojang.blaze3d.matrix.MatrixStack;

/**
 * Stand-in for the game's font: 6 pixels a character, and instead of pixels it records each string
 * drawn with its place and colour.
 */
public class FontRenderer {

    /** Host: what was drawn since the host last cleared it, as "text @ x,y #colour". */
    public final List<String> drawn = new ArrayList<>();

    public int func_78256_a(String text) {
        return text.length() * 6;
    }

    public void func_238405_a_(MatrixStack matrices, String text, float x, float y, int color) {
        drawn.add(String.format(Locale.ROOT, "%s @ %.1f,%.0f #%08X", text, x, y, color));
    }
}
