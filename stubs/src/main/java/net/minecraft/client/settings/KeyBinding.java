package net.minecraft.client.settings;

import net.minecraft.client.util.InputMappings;

/**
 * Stand-in for a key binding: a named key in a category of the controls menu.
 */
public class KeyBinding {

    private final InputMappings.Input key;

    public KeyBinding(String description, InputMappings.Type type, int keyCode, String category) {
        this.key = new InputMappings.Input(keyCode);
    }

    public InputMappings.Input getKey() {
        return key;
    }
}
