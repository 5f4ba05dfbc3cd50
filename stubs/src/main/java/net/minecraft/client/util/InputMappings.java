package net.minecraft.client.util;

import net.minecraft.util.text.StringTextComponent;

/**
 * Stand-in for the game's input codes. Only keyboard keys are used.
 */
public class InputMappings {

    public enum Type { KEYSYM }

    /** A key by its GLFW key code. */
    public static final class Input {

        private final int code;

        public Input(int code) {
            this.code = code;
        }

        public int func_197937_c() {
            return code;
        }

        /** The key's name: GLFW's codes for letters and digits are their ASCII characters. */
        public StringTextComponent func_237520_d_() {
            return new StringTextComponent(String.valueOf((char) code));
        }
    }
}
