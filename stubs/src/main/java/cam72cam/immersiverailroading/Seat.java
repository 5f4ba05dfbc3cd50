package cam72cam.immersiverailroading;

import net.minecraft.entity.Entity;

/**
 * Stand-in for a seat of the railway mod: it rides a train, and a player rides it.
 */
public class Seat extends Entity {
}
