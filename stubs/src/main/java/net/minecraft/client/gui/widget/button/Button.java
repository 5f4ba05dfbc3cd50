package net.minecraft.client.gui.widget.button;

import java.util.function.Consumer;

import net.minecraft.util.text.StringTextComponent;

/**
 * Stand-in for a screen button: a box with a label that runs its action when pressed.
 */
public class Button {

    public final int x, y, width, height;
    private StringTextComponent label;
    private final Consumer<Button> onPress;

    public Button(int x, int y, int width, int height, StringTextComponent label, Consumer<Button> onPress) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.label = label;
        this.onPress = onPress;
    }

    public void func_238482_a_(StringTextComponent label) {
        this.label = label;
    }

    public StringTextComponent getLabel() {
        return label;
    }

    /** Host: the button was clicked. */
    public void press() {
        onPress.accept(this);
    }
}
