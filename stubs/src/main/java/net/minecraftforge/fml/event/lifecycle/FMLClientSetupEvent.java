package net.minecraftforge.fml.event.lifecycle;

import net.minecraftforge.eventbus.api.Event;

/**
 * Stand-in for Forge's client setup event, posted once on a mod's own bus after it is constructed.
 */
public class FMLClientSetupEvent extends Event {
}
