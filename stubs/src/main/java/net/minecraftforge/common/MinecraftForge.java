package net.minecraftforge.common;

import net.minecraftforge.eventbus.api.EventBus;

/**
 * Stand-in for Forge's main event bus, which carries the game's events.
 */
public class MinecraftForge {

    public static final EventBus EVENT_BUS = new EventBus();
}
