package net.minecraftforge.event;

import net.minecraftforge.eventbus.api.Event;

/**
 * Stand-in for Forge's tick events, posted at the START and END of a game tick or a frame.
 */
public class TickEvent extends Event {

    public enum Phase { START, END }

    public final Phase phase;

    protected TickEvent(Phase phase) {
        this.phase = phase;
    }

    public static class ClientTickEvent extends TickEvent {
        public ClientTickEvent(Phase phase) {
            super(phase);
        }
    }

    public static class RenderTickEvent extends TickEvent {
        public RenderTickEvent(Phase phase) {
            super(phase);
        }
    }
}
