package com.dallatec.ircamera;

import net.minecraft.client.Minecraft;
import net.minecraft.client.settings.KeyBinding;
import net.minecraft.client.util.InputMappings;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.client.registry.ClientRegistry;

import org.lwjgl.glfw.GLFW;

/**
 * Registers key bindings for IR Cameras (camera cycle + drone control).
 */
public class KeyHandler {

    private static final String CATEGORY = "key.categories.ircamera";
    private static KeyBinding cycleKey;
    private static KeyBinding droneToggleKey;

    /**
     * Registers all key bindings. Must be called during client setup.
     */
    public static void register() {
        // Both bindings stay null until this runs, and the name getters return "?" until then.
        cycleKey = new KeyBinding(
                "key.ircamera.cycle",
                InputMappings.Type.KEYSYM,
                GLFW.GLFW_KEY_V, // V - pressed once per mode switch
                CATEGORY
        );

        droneToggleKey = new KeyBinding(
                "key.ircamera.drone_toggle",
                InputMappings.Type.KEYSYM,
                GLFW.GLFW_KEY_G, // G - toggle drone camera control
                CATEGORY
        );

        ClientRegistry.registerKeyBinding(cycleKey);
        ClientRegistry.registerKeyBinding(droneToggleKey);
    }

    /**
     * Returns the display name of the cycle key (e.g. "V").
     */
    public static String getCycleKeyName() {
        return cycleKey != null ? cycleKey.getKey().func_237520_d_().getString() : "?";
    }

    /**
     * Returns the display name of the drone toggle key (e.g. "G").
     */
    public static String getDroneToggleKeyName() {
        return droneToggleKey != null ? droneToggleKey.getKey().func_237520_d_().getString() : "?";
    }

    @SubscribeEvent
    public void onKeyInput(InputEvent.KeyInputEvent event) {
        // Only the initial press acts; repeats and releases are ignored, so holding V cycles once.
        if (event.getAction() != GLFW.GLFW_PRESS) return;
        // Forge posts keys a screen leaves unused too; there they belong to the screen, not the camera.
        if (Minecraft.func_71410_x().field_71462_r != null) return;

        // Compared on each event against the binding's current key. Modifier keys are not checked.
        if (cycleKey != null && event.getKey() == cycleKey.getKey().func_197937_c()) {
            // Cycling works only while riding an IR train; a press anywhere else is ignored.
            if (IRDetector.isPlayerOnIRTrain()) {
                CameraState.cycle();
            }
        }

        if (droneToggleKey != null && event.getKey() == droneToggleKey.getKey().func_197937_c()) {
            // The toggle has effect only in DRONE mode.
            if (CameraState.getMode() == CameraState.Mode.DRONE) {
                CameraState.toggleDroneControl();
            }
        }
    }
}
