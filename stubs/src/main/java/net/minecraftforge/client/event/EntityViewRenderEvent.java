package net.minecraftforge.client.event;

import net.minecraft.client.renderer.ActiveRenderInfo;
import net.minecraftforge.eventbus.api.Event;

/**
 * Stand-in for Forge's view events. CameraSetup lets handlers move the camera and set its angles
 * before a frame.
 */
public class EntityViewRenderEvent extends Event {

    public static class CameraSetup extends EntityViewRenderEvent {

        private final ActiveRenderInfo info;
        private final double partialTicks;
        private float yaw, pitch, roll;

        /**
         * Takes no GameRenderer and has no getRenderer, unlike Forge, whose view events carry the
         * game renderer beside the camera and partial ticks.
         */
        public CameraSetup(ActiveRenderInfo info, double partialTicks, float yaw, float pitch, float roll) {
            this.info = info;
            this.partialTicks = partialTicks;
            this.yaw = yaw;
            this.pitch = pitch;
            this.roll = roll;
        }

        public ActiveRenderInfo getInfo() {
            return info;
        }

        public double getRenderPartialTicks() {
            return partialTicks;
        }

        public float getYaw() {
            return yaw;
        }

        public void setYaw(float yaw) {
            this.yaw = yaw;
        }

        public float getPitch() {
            return pitch;
        }

        public void setPitch(float pitch) {
            this.pitch = pitch;
        }

        public float getRoll() {
            return roll;
        }

        public void setRoll(float roll) {
            this.roll = roll;
        }
    }
}
