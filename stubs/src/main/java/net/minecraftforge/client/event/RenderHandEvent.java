package net.minecraftforge.client.event;

import net.minecraftforge.eventbus.api.Event;

/**
 * Stand-in for Forge's event before the held item is drawn; cancelling it hides the hand.
 */
public class RenderHandEvent extends Event {
}
