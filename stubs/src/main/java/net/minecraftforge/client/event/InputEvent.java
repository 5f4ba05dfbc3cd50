package net.minecraftforge.client.event;

import net.minecraftforge.eventbus.api.Event;

/**
 * Stand-in for Forge's input events: a key pressed or released, and a mouse wheel scroll.
 */
public class InputEvent extends Event {

    public static class KeyInputEvent extends InputEvent {

        private final int key, action;

        /**
         * Keeps no scan code or modifiers, unlike Forge's key event.
         */
        public KeyInputEvent(int key, int action) {
            this.key = key;
            this.action = action;
        }

        public int getKey() {
            return key;
        }

        public int getAction() {
            return action;
        }
    }

    public static class MouseScrollEvent extends InputEvent {

        private final double scrollDelta;

        public MouseScrollEvent(double scrollDelta) {
            this.scrollDelta = scrollDelta;
        }

        public double getScrollDelta() {
            return scrollDelta;
        }
    }
}
