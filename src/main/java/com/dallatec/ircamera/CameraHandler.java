/*
 * Drives the custom train cameras: each frame it computes a camera pose around the train entity
 * returned by IRDetector and writes it into the render camera. onClientTick notices when the
 * player leaves the train and samples movement keys from GLFW. onRenderTick turns mouse motion
 * into orbit or look changes. onCameraSetup interpolates the train pose, lets the handler for the
 * current mode set a target in CameraState, then applies CameraState's smoothed position, yaw and
 * pitch. The position is written through the method that initReflection finds, so initReflection
 * must succeed before camera positions take effect. Key, mouse and timer state live in static
 * fields shared by these handlers.
 */
package com.dallatec.ircamera;

import java.lang.reflect.Method;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.ActiveRenderInfo;
import net.minecraft.client.world.ClientWorld;
import net.minecraft.entity.Entity;
import net.minecraft.util.math.BlockRayTraceResult;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.math.RayTraceContext;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.world.gen.Heightmap;
import net.minecraftforge.client.event.EntityViewRenderEvent;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.RenderHandEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import org.lwjgl.glfw.GLFW;

public class CameraHandler {

    /**
     * Handle on the ActiveRenderInfo method that takes a Vector3d. reflectionReady becomes true
     * only after initReflection has found that method and made it accessible, and
     * applyCameraPosition checks the flag rather than the handle.
     */
    private static Method setPositionMethod;
    private static boolean reflectionReady = false;

    /**
     * Last absolute cursor coordinates; deltas are measured from these. While mouseInitialized is
     * false, the next sample only sets this baseline, so switching modes or closing a screen does
     * not make the view jump.
     */
    private static double lastMouseX = 0, lastMouseY = 0;
    private static boolean mouseInitialized = false;

    /**
     * System.nanoTime stamps of the last free-roam and drone movement steps. A value of 0 means
     * there was no previous step, so the next step only records the time and moves nothing.
     */
    private static long lastFreeRoamNanos = 0;
    private static long lastDroneNanos = 0;

    // Movement key state, polled directly from GLFW
    private static boolean keyW, keyS, keyA, keyD, keySpace, keyC, keyCtrl;

    /**
     * Looks up the setter by the name setPosition first. If that name is absent, it takes the
     * first declared method with one Vector3d parameter and a void return, in the order
     * getDeclaredMethods yields them. If both fail, the failure is logged and reflectionReady
     * stays false, so cameras still turn but never move.
     */
    public static void initReflection() {
        try {
            setPositionMethod = ActiveRenderInfo.class
                .getDeclaredMethod("setPosition", Vector3d.class);
            setPositionMethod.setAccessible(true);
            reflectionReady = true;
            IRCameraMod.LOGGER.info("[IR Camera] Reflection OK");
            return;
        } catch (NoSuchMethodException ignored) {}

        try {
            for (Method m : ActiveRenderInfo.class.getDeclaredMethods()) {
                if (m.getParameterCount() == 1
                    && m.getParameterTypes()[0] == Vector3d.class
                    && m.getReturnType() == void.class) {
                    setPositionMethod = m;
                    setPositionMethod.setAccessible(true);
                    reflectionReady = true;
                    IRCameraMod.LOGGER.info("[IR Camera] Found setPosition: {}", m.getName());
                    return;
                }
            }
        } catch (Exception e) {
            IRCameraMod.LOGGER.error("[IR Camera] Reflection failed", e);
        }
    }

    @SubscribeEvent
    public void onRenderHand(RenderHandEvent event) {
        // Hides the hand in every custom mode.
        if (CameraState.isCustomMode()) event.setCanceled(true);
    }

    @SubscribeEvent
    public void onClientTick(TickEvent.ClientTickEvent event) {
        // Runs once per tick, in the END phase, and only while mc.field_71439_g and
        // mc.field_71441_e are both non-null.
        if (event.phase != TickEvent.Phase.END) return;
        Minecraft mc = Minecraft.func_71410_x();
        if (mc.field_71439_g == null || mc.field_71441_e == null) return;

        boolean onTrain = IRDetector.isPlayerOnIRTrain();

        // Leaving the train is detected against the previous tick's value, which is stored just
        // below. The reset also clears the mouse baseline and both movement timers, so the next
        // ride starts without a stale delta.
        if (CameraState.wasOnTrain() && !onTrain) {
            CameraState.reset();
            mouseInitialized = false;
            lastFreeRoamNanos = 0;
            lastDroneNanos = 0;
        }
        CameraState.setWasOnTrain(onTrain);

        // Covers a custom mode that is active while off the train even when no on-to-off change
        // was seen, such as when the player was never on a train.
        if (!onTrain && CameraState.isCustomMode()) {
            CameraState.reset();
            mouseInitialized = false;
        }

        // Poll movement keys directly from GLFW
        if (CameraState.isCustomMode() && mc.field_71462_r == null) {
            long window = mc.func_228018_at_().func_198092_i();
            keyW = GLFW.glfwGetKey(window, GLFW.GLFW_KEY_W) == GLFW.GLFW_PRESS;
            keyS = GLFW.glfwGetKey(window, GLFW.GLFW_KEY_S) == GLFW.GLFW_PRESS;
            keyA = GLFW.glfwGetKey(window, GLFW.GLFW_KEY_A) == GLFW.GLFW_PRESS;
            keyD = GLFW.glfwGetKey(window, GLFW.GLFW_KEY_D) == GLFW.GLFW_PRESS;
            keySpace = GLFW.glfwGetKey(window, GLFW.GLFW_KEY_SPACE) == GLFW.GLFW_PRESS;
            keyC = GLFW.glfwGetKey(window, GLFW.GLFW_KEY_C) == GLFW.GLFW_PRESS;
            keyCtrl = GLFW.glfwGetKey(window, GLFW.GLFW_KEY_LEFT_CONTROL) == GLFW.GLFW_PRESS;
        } else {
            // Unpolled keys (a screen open, or no custom mode) count as released, so none stays held.
            keyW = keyS = keyA = keyD = keySpace = keyC = keyCtrl = false;
        }
    }

    @SubscribeEvent
    public void onCameraSetup(EntityViewRenderEvent.CameraSetup event) {
        // If the player left the train between ticks, the state is reset here, so this frame
        // already keeps the vanilla camera.
        if (!CameraState.isCustomMode()) return;
        if (!IRDetector.isPlayerOnIRTrain()) { CameraState.reset(); return; }

        Entity train = IRDetector.getTrainEntity();
        if (train == null) return;

        float pt = (float) event.getRenderPartialTicks();
        CameraState.updateMomentum();

        double tX = MathHelper.func_219803_d(pt, train.field_70169_q, train.func_226277_ct_());
        double tY = MathHelper.func_219803_d(pt, train.field_70167_r, train.func_226278_cu_());
        double tZ = MathHelper.func_219803_d(pt, train.field_70166_s, train.func_226281_cx_());
        // The train yaw goes through lerpAngle so that blending across the ±180 seam takes the
        // short way.
        float tYaw = lerpAngle(pt, train.field_70126_B, train.field_70177_z);

        // Handlers only set targets in CameraState; the pose actually applied is read back from
        // the smoothed getters afterwards. Modes that call snapTo therefore get an exact pose, and
        // the others get whatever smoothMoveTo or smoothCinematic leaves behind.
        switch (CameraState.getMode()) {
            case BOOM: handleBoom(tX, tY, tZ, tYaw); break;
            case BOGIE: handleBogie(tX, tY, tZ, tYaw); break;
            case CINEMATIC: handleCinematic(tX, tY, tZ, tYaw); break;
            case DRONE: handleDrone(tX, tY, tZ, tYaw); break;
            case FREEROAM: handleFreeRoam(tX, tY, tZ, tYaw); break;
            // Any mode not listed returns here and leaves the camera as the event set it.
            default: return;
        }

        applyCameraPosition(event.getInfo(),
            CameraState.getSmoothX(), CameraState.getSmoothY(), CameraState.getSmoothZ());
        event.setYaw(CameraState.getSmoothYaw());
        event.setPitch(CameraState.getSmoothPitch());
        // Roll is forced to 0 in every custom mode.
        event.setRoll(0f);
    }

    // --- Boom ---

    private void handleBoom(double tX, double tY, double tZ, float tYaw) {
        // Orbit yaw is relative to the train, so adding tYaw keeps the boom on the same side as
        // the train turns. hDist is the horizontal part of dist and dist·sin(pitch) is the rise,
        // and both are measured from 1.5 above tY. For example, orbit yaw 0, tYaw 0, pitch 0 and
        // dist 10 give (tX, tY+1.5, tZ+10).
        float totalYaw = CameraState.getBoomOrbitYaw() + tYaw;
        float pitchRad = (float) Math.toRadians(CameraState.getBoomOrbitPitch());
        float dist = CameraState.getBoomDistance();
        float hDist = dist * MathHelper.func_76134_b(pitchRad);

        double cx = tX - hDist * MathHelper.func_76126_a((float) Math.toRadians(totalYaw));
        double cy = tY + dist * MathHelper.func_76126_a(pitchRad) + 1.5;
        double cz = tZ + hDist * MathHelper.func_76134_b((float) Math.toRadians(totalYaw));

        float yaw = lookAtYaw(cx, cz, tX, tZ);
        float pitch = lookAtPitch(cx, cy, cz, tX, tY + 1.5, tZ);

        CameraState.smoothMoveTo(cx, cy, cz, yaw, pitch);
    }

    // --- Bogie ---

    private void handleBogie(double tX, double tY, double tZ, float tYaw) {
        // The forward offset runs along (-sin, cos) of the train yaw and the lateral offset along
        // (cos, sin). For example, tYaw 0, forward 2 and lateral 1 give cx = tX+1 and cz = tZ+2.
        float yawRad = (float) Math.toRadians(tYaw);
        float sinY = MathHelper.func_76126_a(yawRad);
        float cosY = MathHelper.func_76134_b(yawRad);

        double cx = tX + CameraState.getBogieOffsetForward() * (-sinY) + CameraState.getBogieOffsetLateral() * cosY;
        double cy = tY + CameraState.getBogieBaseHeight();
        double cz = tZ + CameraState.getBogieOffsetForward() * cosY + CameraState.getBogieOffsetLateral() * sinY;

        // Lifts the camera to at least groundY plus the clearance, with groundY read for the
        // WORLD_SURFACE heightmap in the floored column under the camera. Without a world, no
        // clamp is applied.
        ClientWorld world = Minecraft.func_71410_x().field_71441_e;
        if (world != null) {
            int groundY = world.func_201676_a(Heightmap.Type.WORLD_SURFACE, (int) Math.floor(cx), (int) Math.floor(cz));
            double minY = groundY + CameraState.getBogieMinGroundClearance();
            if (cy < minY) cy = minY;
        }

        // Faces along the train yaw at a fixed pitch instead of aiming at the train.
        CameraState.smoothMoveTo(cx, cy, cz, tYaw, CameraState.getBogiePitch());
    }

    // --- Cinematic ---

    private void handleCinematic(double tX, double tY, double tZ, float tYaw) {
        // The first frame in this mode places an anchor and snaps to it, so the shot starts in
        // place instead of easing in from the previous camera.
        if (!CameraState.isCinematicAnchorSet()) {
            placeCinematicAnchor(tX, tY, tZ, tYaw);
            float iy = lookAtYaw(CameraState.getCinematicAnchorX(), CameraState.getCinematicAnchorZ(), tX, tZ);
            float ip = lookAtPitch(CameraState.getCinematicAnchorX(), CameraState.getCinematicAnchorY(),
                CameraState.getCinematicAnchorZ(), tX, tY + 1.5, tZ);
            CameraState.snapTo(CameraState.getCinematicAnchorX(), CameraState.getCinematicAnchorY(),
                CameraState.getCinematicAnchorZ(), iy, ip);
        }

        double dx = tX - CameraState.getCinematicAnchorX();
        double dz = tZ - CameraState.getCinematicAnchorZ();
        // Only horizontal distance counts. Once the train is more than getCinematicMaxDistance
        // from the anchor, a new anchor is placed; with no snapTo here, the jump reaches the view
        // through smoothCinematic.
        if (Math.sqrt(dx * dx + dz * dz) > CameraState.getCinematicMaxDistance()) {
            placeCinematicAnchor(tX, tY, tZ, tYaw);
        }

        double ax = CameraState.getCinematicAnchorX();
        double ay = CameraState.getCinematicAnchorY();
        double az = CameraState.getCinematicAnchorZ();
        float yaw = lookAtYaw(ax, az, tX, tZ);
        float pitch = lookAtPitch(ax, ay, az, tX, tY + 1.5, tZ);

        CameraState.smoothCinematic(ax, ay, az, yaw, pitch);
    }

    /**
     * Tries up to getCinematicMaxRetries random shots of types from pickRandomCinematicType and
     * keeps the first one with clear sight to the train. With zero retries, or no clear shot, it
     * stores a point 15 above the train as HIGH_ESTABLISHING without testing sight.
     */
    private void placeCinematicAnchor(double tX, double tY, double tZ, float tYaw) {
        float yawRad = (float) Math.toRadians(tYaw);
        float sinY = MathHelper.func_76126_a(yawRad);
        float cosY = MathHelper.func_76134_b(yawRad);

        for (int attempt = 0; attempt < CameraState.getCinematicMaxRetries(); attempt++) {
            CameraState.CinematicType type = CameraState.pickRandomCinematicType();
            double cx, cy, cz;

            switch (type) {
                // From 30 up to 50 ahead, 6 to 10 to a randomly chosen side, and 0.8 to 1.3 above
                // the train; the upper bounds are never reached because Math.random stays below 1.
                case LOW_TRACKSIDE: {
                    float ahead = 30f + (float)(Math.random() * 20f);
                    float lateral = 6f + (float)(Math.random() * 4f);
                    float side = Math.random() > 0.5 ? 1f : -1f;
                    cx = tX + ahead * (-sinY) + lateral * side * cosY;
                    cy = tY + 0.8 + Math.random() * 0.5;
                    cz = tZ + ahead * (cosY) + lateral * side * sinY;
                    break;
                }
                // From 20 to 50 ahead, 3 to 8 to a side, and 15 to 25 up.
                case HIGH_ESTABLISHING: {
                    float ahead = 20f + (float)(Math.random() * 30f);
                    float lateral = 3f + (float)(Math.random() * 5f);
                    float side = Math.random() > 0.5 ? 1f : -1f;
                    cx = tX + ahead * (-sinY) + lateral * side * cosY;
                    cy = tY + 15 + Math.random() * 10;
                    cz = tZ + ahead * (cosY) + lateral * side * sinY;
                    break;
                }
                // Any other type is a side-on shot: 8 to 15 to a side, up to 5 ahead of or behind
                // the train along its heading, and 1.5 to 3 up.
                default: {
                    float lateral = 8f + (float)(Math.random() * 7f);
                    float side = Math.random() > 0.5 ? 1f : -1f;
                    float aheadSmall = -5f + (float)(Math.random() * 10f);
                    cx = tX + aheadSmall * (-sinY) + lateral * side * cosY;
                    cy = tY + 1.5 + Math.random() * 1.5;
                    cz = tZ + aheadSmall * (cosY) + lateral * side * sinY;
                    break;
                }
            }

            if (hasLineOfSight(cx, cy, cz, tX, tY + 1.5, tZ)) {
                CameraState.setCinematicAnchor(cx, cy, cz, type);
                return;
            }
        }
        CameraState.setCinematicAnchor(tX, tY + 15, tZ, CameraState.CinematicType.HIGH_ESTABLISHING);
    }

    /**
     * Casts against block collision shapes with fluids ignored, and treats only a MISS as clear,
     * so water never blocks a shot. When mc.field_71441_e or mc.field_71439_g is null, it reports
     * clear.
     */
    private boolean hasLineOfSight(double fromX, double fromY, double fromZ,
                                   double toX, double toY, double toZ) {
        Minecraft mc = Minecraft.func_71410_x();
        ClientWorld world = mc.field_71441_e;
        if (world == null || mc.field_71439_g == null) return true;

        RayTraceContext context = new RayTraceContext(
            new Vector3d(fromX, fromY, fromZ),
            new Vector3d(toX, toY, toZ),
            RayTraceContext.BlockMode.COLLIDER,
            RayTraceContext.FluidMode.NONE,
            mc.field_71439_g
        );
        BlockRayTraceResult result = world.func_217299_a(context);
        return result.func_216346_c() == RayTraceResult.Type.MISS;
    }

    // --- Drone ---

    private void handleDrone(double tX, double tY, double tZ, float tYaw) {
        // On entering the mode, the drone starts at initDrone's offset and snaps there, looking at
        // the train; later frames go through smoothMoveTo.
        if (!CameraState.isDroneInitialized()) {
            CameraState.initDrone();
            double[] wpos = droneOffsetToWorld(tX, tY, tZ, tYaw);
            float iy = lookAtYaw(wpos[0], wpos[2], tX, tZ);
            float ip = lookAtPitch(wpos[0], wpos[1], wpos[2], tX, tY + 1.5, tZ);
            CameraState.snapTo(wpos[0], wpos[1], wpos[2], iy, ip);
        }

        // Keys move the drone only while control is active. Otherwise the offset stays fixed in
        // the train's frame, and droneOffsetToWorld carries the drone along as the train moves and
        // turns.
        if (CameraState.isDroneControlActive()) {
            updateDroneMovement();
        }

        double[] wpos = droneOffsetToWorld(tX, tY, tZ, tYaw);
        // Drone yaw is stored relative to the train, so the train yaw is added to get the world
        // yaw.
        float yaw = CameraState.getDroneYaw() + tYaw;
        float pitch = CameraState.getDronePitch();

        CameraState.smoothMoveTo(wpos[0], wpos[1], wpos[2], yaw, pitch);
    }

    /**
     * Rotates the train-relative offset by the train yaw: worldX = ox·cos − oz·sin and worldZ =
     * ox·sin + oz·cos. For example, tYaw 90 with (ox, oz) = (0, 5) gives about (tX−5, tZ).
     */
    private double[] droneOffsetToWorld(double tX, double tY, double tZ, float tYaw) {
        float yawRad = (float) Math.toRadians(tYaw);
        float sinY = MathHelper.func_76126_a(yawRad);
        float cosY = MathHelper.func_76134_b(yawRad);
        double ox = CameraState.getDroneOffsetX();
        double oz = CameraState.getDroneOffsetZ();

        double worldX = tX + ox * cosY - oz * sinY;
        double worldY = tY + CameraState.getDroneOffsetY();
        double worldZ = tZ + ox * sinY + oz * cosY;

        return new double[]{worldX, worldY, worldZ};
    }

    /**
     * Speed is scaled by the real time since the last step, capped at 0.1 s. For example, speed 10
     * after a 2 s stall moves 1 block, not 20.
     */
    private void updateDroneMovement() {
        long now = System.nanoTime();
        if (lastDroneNanos == 0) { lastDroneNanos = now; return; }
        float dt = (now - lastDroneNanos) / 1_000_000_000.0f;
        lastDroneNanos = now;
        dt = Math.min(dt, 0.1f);
        float speed = CameraState.getFreeRoamSpeed() * dt;
        if (keyCtrl) speed *= CameraState.getFreeRoamFastMultiplier();

        // Only the drone yaw is used here because droneOffsetToWorld later rotates the offset by
        // tYaw. Forward therefore ends up along drone yaw plus train yaw, where the camera faces.
        // Opposite keys cancel out.
        float droneYawRad = (float) Math.toRadians(CameraState.getDroneYaw());
        float sinY = MathHelper.func_76126_a(droneYawRad);
        float cosY = MathHelper.func_76134_b(droneYawRad);

        double dx = 0, dy = 0, dz = 0;
        if (keyW) { dx += (-sinY) * speed; dz += cosY * speed; }
        if (keyS) { dx -= (-sinY) * speed; dz -= cosY * speed; }
        if (keyA) { dx += cosY * speed; dz += sinY * speed; }
        if (keyD) { dx -= cosY * speed; dz -= sinY * speed; }
        if (keySpace) { dy += speed; }
        if (keyC) { dy -= speed; }

        if (dx != 0 || dy != 0 || dz != 0) {
            CameraState.moveDroneOffset(dx, dy, dz);
        }
    }

    // --- Free Roam ---

    private void handleFreeRoam(double tX, double tY, double tZ, float tYaw) {
        // The camera starts 8 behind the train along its heading and 4 above it, aimed 1.5 above
        // the train. The timer is set here so the first movement step measures almost no time.
        if (!CameraState.isFreeRoamInitialized()) {
            float yawRad = (float) Math.toRadians(tYaw);
            double initX = tX + 8.0 * MathHelper.func_76126_a(yawRad);
            double initY = tY + 4.0;
            double initZ = tZ - 8.0 * MathHelper.func_76134_b(yawRad);
            float initYaw = lookAtYaw(initX, initZ, tX, tZ);
            float initPitch = lookAtPitch(initX, initY, initZ, tX, tY + 1.5, tZ);
            CameraState.initFreeRoam(initX, initY, initZ, initYaw, initPitch);
            CameraState.snapTo(initX, initY, initZ, initYaw, initPitch);
            lastFreeRoamNanos = System.nanoTime();
        }

        // No smoothing here: the stored free-roam pose is snapped to on every frame.
        updateFreeRoamMovement();
        CameraState.snapTo(
            CameraState.getFreeRoamX(), CameraState.getFreeRoamY(), CameraState.getFreeRoamZ(),
            CameraState.getFreeRoamYaw(), CameraState.getFreeRoamPitch());
    }

    /**
     * Uses the same timing, cap and key handling as updateDroneMovement, but moves the world-space
     * free-roam position along the free-roam yaw, with no train yaw added.
     */
    private void updateFreeRoamMovement() {
        long now = System.nanoTime();
        if (lastFreeRoamNanos == 0) { lastFreeRoamNanos = now; return; }
        float dt = (now - lastFreeRoamNanos) / 1_000_000_000.0f;
        lastFreeRoamNanos = now;
        dt = Math.min(dt, 0.1f);
        float speed = CameraState.getFreeRoamSpeed() * dt;
        if (keyCtrl) speed *= CameraState.getFreeRoamFastMultiplier();

        float yawRad = (float) Math.toRadians(CameraState.getFreeRoamYaw());
        float sinY = MathHelper.func_76126_a(yawRad);
        float cosY = MathHelper.func_76134_b(yawRad);

        double dx = 0, dy = 0, dz = 0;
        if (keyW) { dx += (-sinY) * speed; dz += cosY * speed; }
        if (keyS) { dx -= (-sinY) * speed; dz -= cosY * speed; }
        if (keyA) { dx += cosY * speed; dz += sinY * speed; }
        if (keyD) { dx -= cosY * speed; dz -= sinY * speed; }
        if (keySpace) { dy += speed; }
        if (keyC) { dy -= speed; }

        if (dx != 0 || dy != 0 || dz != 0) {
            CameraState.moveFreeRoam(dx, dy, dz);
        }
    }

    // --- Input ---

    @SubscribeEvent
    public void onMouseScroll(InputEvent.MouseScrollEvent event) {
        // Scroll is consumed only in BOOM mode, where it changes the boom distance; in other modes
        // it reaches the game.
        if (!CameraState.isCustomMode()) return;
        float delta = (float) event.getScrollDelta();
        if (CameraState.getMode() == CameraState.Mode.BOOM) {
            CameraState.adjustBoomDistance(delta);
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public void onRenderTick(TickEvent.RenderTickEvent event) {
        if (event.phase != TickEvent.Phase.START) return;

        CameraState.Mode mode = CameraState.getMode();
        // Only the modes that steer with the mouse read it; any other mode clears the baseline.
        boolean needsMouse = (mode == CameraState.Mode.BOOM)
            || (mode == CameraState.Mode.DRONE && CameraState.isDroneControlActive())
            || (mode == CameraState.Mode.FREEROAM);
        if (!needsMouse) {
            mouseInitialized = false;
            return;
        }

        Minecraft mc = Minecraft.func_71410_x();
        // Cursor motion in a screen is not steering, so the first frame after it re-baselines.
        if (mc.field_71462_r != null) {
            mouseInitialized = false;
            return;
        }

        double mx = mc.field_71417_B.func_198024_e();
        double my = mc.field_71417_B.func_198026_f();

        // The first sample after a reset only records the position, so a delta never spans a
        // stretch when the cursor was not being read.
        if (!mouseInitialized) {
            lastMouseX = mx;
            lastMouseY = my;
            mouseInitialized = true;
            return;
        }

        double ddx = mx - lastMouseX;
        double ddy = my - lastMouseY;
        lastMouseX = mx;
        lastMouseY = my;

        if (ddx == 0 && ddy == 0) return;

        switch (mode) {
            case BOOM:
                CameraState.adjustBoomOrbit(ddx, ddy);
                break;
            case DRONE:
                CameraState.adjustDroneLook(ddx, ddy);
                break;
            case FREEROAM:
                CameraState.adjustFreeRoamLook(ddx, ddy);
                break;
            default:
                break;
        }
    }

    /**
     * Does nothing when reflection failed, and drops errors from the call, so the camera keeps the
     * position the event already had.
     */
    private void applyCameraPosition(ActiveRenderInfo info, double x, double y, double z) {
        if (!reflectionReady) return;
        try {
            setPositionMethod.invoke(info, new Vector3d(x, y, z));
        } catch (Exception ignored) {}
    }

    /**
     * Returns the yaw in degrees toward the target, with 0 facing +Z, which matches the (-sin,
     * cos) forward vector used elsewhere. For example, a target 1 block toward +X gives atan2(−1,
     * 0) = −90.
     */
    static float lookAtYaw(double fx, double fz, double tx, double tz) {
        return (float) Math.toDegrees(Math.atan2(-(tx - fx), tz - fz));
    }

    /**
     * The pitch is the negated elevation angle, so looking up gives a negative value; a target 1
     * up and 1 across gives −45.
     */
    static float lookAtPitch(double fx, double fy, double fz, double tx, double ty, double tz) {
        double dx = tx - fx, dy = ty - fy, dz = tz - fz;
        return (float) -Math.toDegrees(Math.atan2(dy, Math.sqrt(dx * dx + dz * dz)));
    }

    /**
     * Wraps the difference into [−180, 180] before blending. For example, from 170 to −170 gives d
     * = 20, so t = 0.5 yields 180 rather than 0.
     */
    private static float lerpAngle(float t, float from, float to) {
        float d = to - from;
        while (d > 180f) d -= 360f;
        while (d < -180f) d += 360f;
        return from + t * d;
    }
}
