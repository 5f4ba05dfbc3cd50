package net.minecraftforge.eventbus.api;

/**
 * Stand-in for Forge's event base: a handler may cancel it, and the poster sees that.
 */
public class Event {

    private boolean canceled;

    public boolean isCanceled() {
        return canceled;
    }

    public void setCanceled(boolean canceled) {
        this.canceled = canceled;
    }
}
