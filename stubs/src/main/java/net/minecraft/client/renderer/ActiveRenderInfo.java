package net.minecraft.client.renderer;

import net.minecraft.entity.Entity;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.math.vector.Vector3d;

/**
 * Stand-in for the game's camera: where it is and where it looks. The host places it at the player's
 * eyes before each frame; mods may move it through the non-public setPosition.
 */
public class ActiveRenderInfo {

    /** A standing player's eyes above its feet. */
    private static final double EYE_HEIGHT = 1.62;

    private Vector3d position = new Vector3d(0, 0, 0);
    private float yaw, pitch;

    /** Host: puts the camera at the entity's eyes, between its last two ticks, facing as it does. */
    public void place(Entity entity, float partialTicks) {
        setPosition(new Vector3d(
                MathHelper.func_219803_d(partialTicks, entity.field_70169_q, entity.func_226277_ct_()),
                MathHelper.func_219803_d(partialTicks, entity.field_70167_r, entity.func_226278_cu_()) + EYE_HEIGHT,
                MathHelper.func_219803_d(partialTicks, entity.field_70166_s, entity.func_226281_cx_())));
        setAngles(entity.field_70177_z, entity.pitch);
    }

    /** Host: turns the camera to the angles that the camera event settled on. */
    public void setAngles(float yaw, float pitch) {
        this.yaw = yaw;
        this.pitch = pitch;
    }

    protected void setPosition(Vector3d position) {
        this.position = position;
    }

    public Vector3d getPosition() {
        return position;
    }

    public float getYaw() {
        return yaw;
    }

    public float getPitch() {
        return pitch;
    }
}
