package net.minecraft.entity;

/**
 * Stand-in for a game entity: its position and yaw now and at the last tick, its ticks lived and the
 * entity it rides. A rider moves with what it rides.
 */
public class Entity {

    public double field_70169_q, field_70167_r, field_70166_s;
    public float field_70126_B;
    public float field_70177_z;
    /** Host: where the entity looks up or down; the camera takes it at the eyes. */
    public float pitch;
    public int field_70173_aa;
    protected double x, y, z;
    private Entity vehicle;

    public double func_226277_ct_() {
        return x;
    }

    public double func_226278_cu_() {
        return y;
    }

    public double func_226281_cx_() {
        return z;
    }

    public Entity func_184187_bx() {
        return vehicle;
    }

    /** Host: moves the entity at once, the previous position with it, as on spawning. */
    public void setPos(double x, double y, double z) {
        this.x = field_70169_q = x;
        this.y = field_70167_r = y;
        this.z = field_70166_s = z;
        field_70126_B = field_70177_z;
    }

    /** Host: seats the entity on vehicle. */
    public void startRiding(Entity vehicle) {
        this.vehicle = vehicle;
        setPos(vehicle.x, vehicle.y, vehicle.z);
    }

    /** Host: the entity gets off where it is. */
    public void stopRiding() {
        vehicle = null;
    }

    /** Host: one game tick. */
    public void tick() {
        field_70169_q = x;
        field_70167_r = y;
        field_70166_s = z;
        field_70126_B = field_70177_z;
        field_70173_aa++;
        if (vehicle != null) {
            x = vehicle.x;
            y = vehicle.y;
            z = vehicle.z;
        }
    }
}
