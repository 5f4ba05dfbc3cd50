/*
 * Render draws only each button's label, centred, where the game's Screen draws the widgets
 * themselves. A click here takes no mouse button and returns nothing.
 */
package net.minecraft.client.gui.screen;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.matrix.MatrixStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.widget.button.Button;
import net.minecraft.util.text.StringTextComponent;

/**
 * Stand-in for a game screen: a title, buttons whose labels it draws, and the host's clicks.
 */
public class Screen {

    protected final StringTextComponent field_230704_d_;
    protected Minecraft field_230706_i_;
    protected int field_230708_k_;
    protected int field_230709_l_;
    protected FontRenderer field_230712_o_;
    private final List<Button> buttons = new ArrayList<>();

    protected Screen(StringTextComponent title) {
        this.field_230704_d_ = title;
    }

    /** Host: sets the screen up for the game at the given size, then lets it add its buttons. */
    public void init(Minecraft mc, int width, int height) {
        field_230706_i_ = mc;
        field_230712_o_ = mc.field_71466_p;
        field_230708_k_ = width;
        field_230709_l_ = height;
        buttons.clear();
        func_231160_c_();
    }

    protected void func_231160_c_() {
    }

    protected Button func_230480_a_(Button button) {
        buttons.add(button);
        return button;
    }

    public void func_230430_a_(MatrixStack matrices, int mouseX, int mouseY, float partialTicks) {
        for (Button b : buttons) {
            func_238472_a_(matrices, field_230712_o_, b.getLabel(), b.x + b.width / 2, b.y + (b.height - 8) / 2,
                    0xFFFFFF);
        }
    }

    public void func_230446_a_(MatrixStack matrices) {
    }

    public void func_231175_as__() {
        field_230706_i_.func_147108_a(null);
    }

    public static void func_238472_a_(MatrixStack matrices, FontRenderer font, StringTextComponent text,
                                      int x, int y, int color) {
        func_238471_a_(matrices, font, text.getString(), x, y, color);
    }

    public static void func_238471_a_(MatrixStack matrices, FontRenderer font, String text, int x, int y, int color) {
        font.func_238405_a_(matrices, text, x - font.func_78256_a(text) / 2, y, color);
    }

    /** Host: a left click at x, y presses the button under it. */
    public void mouseClicked(double x, double y) {
        for (Button b : buttons) {
            if (x >= b.x && x < b.x + b.width && y >= b.y && y < b.y + b.height) {
                b.press();
                return;
            }
        }
    }
}
