package cam72cam.immersiverailroading;

import net.minecraft.entity.Entity;

/**
 * Stand-in for a train of the railway mod: it runs at a steady speed around a circle, heading along it.
 */
public class Train extends Entity {

    private final double centerX, centerZ, radius, speed;
    private double angle;

    /** Starts at angle (radians) on the circle; speed is in blocks a tick. */
    public Train(double centerX, double y, double centerZ, double radius, double speed, double angle) {
        this.centerX = centerX;
        this.centerZ = centerZ;
        this.radius = radius;
        this.speed = speed;
        this.angle = angle;
        this.y = y;
        place();
        setPos(x, y, z);
    }

    @Override
    public void tick() {
        super.tick();
        angle += speed / radius;
        place();
    }

    private void place() {
        x = centerX + radius * Math.cos(angle);
        z = centerZ + radius * Math.sin(angle);
        // The way around, (-sin, cos) of the angle, is the game's forward for a yaw of that angle.
        field_70177_z = (float) (Math.toDegrees(angle) % 360.0);
    }
}
