/*
 * Keeps the camera system's state in static fields of a class that is never instantiated: the
 * active mode, per-mode positions, angles and fixed offsets, and one smoothed camera pose shared
 * by all modes. Callers write targets through the adjust, move and init methods, and
 * updateMomentum eases the boom, drone and free-roam values toward those targets a fixed fraction
 * per call. smoothMoveTo, smoothCinematic and snapTo drive the shared pose that the getSmooth
 * getters return. cycle and reset clear the per-mode anchor and initialised flags, so those modes
 * must be set up again before use. Because easing is a fraction per call, how fast the camera
 * settles depends on how often callers invoke these methods.
 */
package com.dallatec.ircamera;

import java.util.Random;

/**
 * Holds all shared state for IR Cameras: mode, positions, targets and smoothed values.
 */
public final class CameraState {

    /**
     * Private constructor: all state is static and shared, so no instance is ever created.
     */
    private CameraState() {
    }

    // ========================================================================
    // Camera Modes
    // ========================================================================

    public enum Mode {
        /**
         * Declaration order matters because cycle steps through values() by ordinal. number is the
         * 1-based position used in the debug log, e.g. BOGIE logs "(3/6)".
         */
        CAB_VIEW("Cab View", 1),
        BOOM("Boom", 2),
        BOGIE("Bogie", 3),
        CINEMATIC("Cinematic", 4),
        DRONE("Drone", 5),
        FREEROAM("Free Roam", 6);

        /**
         * displayName is the English label, which Lang.modeName returns whenever German is not
         * selected.
         */
        public final String displayName;
        public final int number;

        Mode(String displayName, int number) {
            this.displayName = displayName;
            this.number = number;
        }
    }

    /** Total number of available camera modes */
    public static final int TOTAL_MODES = Mode.values().length;

    /**
     * Shot styles for the cinematic mode; pickRandomCinematicType draws one uniformly, each with a
     * one-in-three chance.
     */
    public enum CinematicType {
        LOW_TRACKSIDE,
        HIGH_ESTABLISHING,
        SIDE_TRACKING
    }

    /**
     * Shared generator used only by pickRandomCinematicType.
     */
    private static final Random RANDOM = new Random();
    /**
     * Starts in CAB_VIEW, the one mode isCustomMode reports as not custom; reset returns here.
     */
    private static Mode currentMode = Mode.CAB_VIEW;
    /**
     * Written only through setWasOnTrain and cleared by reset; nothing in this class reads it
     * apart from its getter.
     */
    private static boolean wasOnTrain = false;

    // ========================================================================
    // Boom mode
    // ========================================================================
    private static float boomDistance = 10.0f;
    /**
     * Boom zoom uses a target/current pair: adjustBoomDistance moves only the target, and
     * updateMomentum eases boomDistance toward it.
     */
    private static float boomDistanceTarget = 10.0f;
    private static float boomHeight = 3.0f;

    /**
     * Bounds for the boom distance target; adjustBoomDistance clamps to 5..30.
     */
    private static final float BOOM_DIST_MIN = 5.0f;
    private static final float BOOM_DIST_MAX = 30.0f;

    /**
     * Yaw has no bounds and may grow past ±360 as the mouse moves; only the pitch targets are
     * clamped.
     */
    private static float boomOrbitYaw = 0.0f;
    private static float boomOrbitPitch = 20.0f;
    private static float boomOrbitYawTarget = 0.0f;
    private static float boomOrbitPitchTarget = 20.0f;

    /**
     * Pitch target range for the boom; drone and free-roam pitch use ±89 instead.
     */
    private static final float BOOM_PITCH_MIN = -60.0f;
    private static final float BOOM_PITCH_MAX = 80.0f;

    // ========================================================================
    // Bogie mode
    // ========================================================================
    private static final float BOGIE_OFFSET_LATERAL = 2.5f;
    /**
     * Fixed bogie placement values, exposed only through the getBogie getters and never applied
     * inside this class.
     */
    private static final float BOGIE_OFFSET_FORWARD = -3.0f;
    private static final float BOGIE_BASE_HEIGHT = 0.8f;
    private static final float BOGIE_PITCH = 5.0f;
    private static final float BOGIE_MIN_GROUND_CLEARANCE = 0.5f;

    // ========================================================================
    // Cinematic mode
    // ========================================================================
    private static double cinematicAnchorX = 0.0;
    /**
     * The anchor only counts while cinematicAnchorSet is true; entering CINEMATIC through cycle,
     * and reset, clear that flag.
     */
    private static double cinematicAnchorY = 0.0;
    private static double cinematicAnchorZ = 0.0;
    private static boolean cinematicAnchorSet = false;
    private static CinematicType cinematicCurrentType = CinematicType.LOW_TRACKSIDE;

    /**
     * Limits handed out by getCinematicMaxDistance and getCinematicMaxRetries; this class does not
     * enforce them itself.
     */
    private static final double CINEMATIC_MAX_DISTANCE = 100.0;
    private static final int CINEMATIC_MAX_LOS_RETRIES = 5;

    // ========================================================================
    // Drone mode
    // ========================================================================
    private static double droneOffsetX = 0.0;
    /**
     * Default drone offset (0, 4, -8), restored by both initDrone and reset.
     */
    private static double droneOffsetY = 4.0;
    private static double droneOffsetZ = -8.0;
    private static float droneYaw = 0.0f;
    private static float dronePitch = 20.0f;
    private static float droneYawTarget = 0.0f;
    private static float dronePitchTarget = 20.0f;
    /**
     * Starts true, is forced back to true whenever cycle enters DRONE, and is flipped by
     * toggleDroneControl.
     */
    private static boolean droneControlActive = true;
    private static boolean droneInitialized = false;

    // ========================================================================
    // Free Roam mode
    // ========================================================================
    private static double freeRoamX = 0.0;
    /**
     * Free-roam pose, meaningful only after initFreeRoam has set freeRoamInitialized.
     */
    private static double freeRoamY = 0.0;
    private static double freeRoamZ = 0.0;
    private static float freeRoamYaw = 0.0f;
    private static float freeRoamPitch = 0.0f;
    private static float freeRoamYawTarget = 0.0f;
    private static float freeRoamPitchTarget = 0.0f;
    private static boolean freeRoamInitialized = false;

    // Free Roam movement
    private static final float FREEROAM_SPEED = 12.0f;
    /**
     * Multiplies the base speed, e.g. 12 × 3 = 36 in fast mode; the units are whatever the caller
     * applies them to.
     */
    private static final float FREEROAM_FAST_MULTIPLIER = 3.0f;

    // ========================================================================
    // Smooth camera position (all modes)
    // ========================================================================
    private static double smoothCamX = 0.0;
    /**
     * Smoothed pose shared by all modes; it is written only by smoothMoveTo, smoothCinematic,
     * snapTo and reset.
     */
    private static double smoothCamY = 0.0;
    private static double smoothCamZ = 0.0;
    private static float smoothYaw = 0.0f;
    private static float smoothPitch = 0.0f;

    // ========================================================================
    // Constants
    // ========================================================================

    private static final float SMOOTH_POS_FACTOR = 0.08f;
    /**
     * Each smoothing factor is the fraction of the remaining gap closed per call, e.g. 0.10 turns
     * a 50° yaw gap into 45° after one call. ORBIT_SENSITIVITY instead scales raw mouse deltas
     * into degrees.
     */
    private static final float SMOOTH_ROT_FACTOR = 0.10f;
    private static final float SMOOTH_ZOOM_FACTOR = 0.12f;
    private static final float SMOOTH_ORBIT_FACTOR = 0.15f;
    private static final float SMOOTH_CINEMATIC_ROT = 0.06f;
    private static final float ORBIT_SENSITIVITY = 0.25f;

    // ========================================================================
    // Mode queries
    // ========================================================================

    public static Mode getMode() {
        return currentMode;
    }

    /**
     * True for every mode except CAB_VIEW.
     */
    public static boolean isCustomMode() {
        return currentMode != Mode.CAB_VIEW;
    }

    /**
     * Advances one mode and wraps with a modulo: from FREEROAM (ordinal 5), (5 + 1) % 6 = 0 gives
     * CAB_VIEW. Entering CINEMATIC, DRONE or FREEROAM clears that mode's anchor or initialised
     * flag, so its setup runs fresh each time it is entered.
     */
    public static void cycle() {
        Mode[] modes = Mode.values();
        int next = (currentMode.ordinal() + 1) % modes.length;
        Mode newMode = modes[next];
        if (newMode == Mode.CINEMATIC) {
            cinematicAnchorSet = false;
        }
        if (newMode == Mode.DRONE) {
            droneInitialized = false;
            droneControlActive = true;
        }
        if (newMode == Mode.FREEROAM) {
            freeRoamInitialized = false;
        }
        currentMode = newMode;
        IRCameraMod.LOGGER.debug("[IR Camera] Mode: {} ({}/{})",
                currentMode.displayName, currentMode.number, TOTAL_MODES);
    }

    /**
     * Returns to CAB_VIEW with boom and drone defaults, zeroes the smoothed pose and clears
     * IRDetector's cache. Targets are set together with their current values, so updateMomentum
     * has no leftover gap to ease across. Free-roam and cinematic positions are left as they are;
     * only their flags are cleared.
     */
    public static void reset() {
        currentMode = Mode.CAB_VIEW;
        wasOnTrain = false;
        boomOrbitYawTarget = 0.0f; boomOrbitYaw = 0.0f;
        boomOrbitPitchTarget = 20.0f; boomOrbitPitch = 20.0f;
        boomDistanceTarget = 10.0f; boomDistance = 10.0f;
        cinematicAnchorSet = false;
        droneInitialized = false;
        droneControlActive = true;
        droneOffsetX = 0.0; droneOffsetY = 4.0; droneOffsetZ = -8.0;
        droneYawTarget = 0.0f; droneYaw = 0.0f;
        dronePitchTarget = 20.0f; dronePitch = 20.0f;
        // Free Roam
        freeRoamInitialized = false;    
        smoothCamX = 0.0;
        smoothCamY = 0.0;
        smoothCamZ = 0.0;
        smoothYaw = 0.0f;
        smoothPitch = 0.0f;
        // clearCache sets the detector's last checked tick to -1, so the next isPlayerOnIRTrain
        // call does not reuse the result stored for the current tick.
        IRDetector.clearCache();
    }

    // ========================================================================
    // Train transition tracking
    // ========================================================================

    public static boolean wasOnTrain() {
        return wasOnTrain;
    }

    public static void setWasOnTrain(boolean v) {
        wasOnTrain = v;
    }

    // ========================================================================
    // Boom accessors
    // ========================================================================

    public static float getBoomDistance() {
        return boomDistance;
    }

    public static float getBoomHeight() {
        return boomHeight;
    }

    public static float getBoomOrbitYaw() {
        return boomOrbitYaw;
    }

    public static float getBoomOrbitPitch() {
        return boomOrbitPitch;
    }

    /**
     * A positive delta pulls the camera closer: with target 10 and delta 1, the target becomes 10
     * − 0.8 = 9.2. Results outside 5..30 are clamped to the nearest limit.
     */
    public static void adjustBoomDistance(float delta) {
        boomDistanceTarget = clamp(boomDistanceTarget - (delta * 0.8f), BOOM_DIST_MIN, BOOM_DIST_MAX);
    }

    /**
     * Mouse deltas are scaled by 0.25, so dx = 40 turns the yaw target by 10°; yaw is unbounded
     * while pitch is clamped to −60..80.
     */
    public static void adjustBoomOrbit(double dx, double dy) {
        boomOrbitYawTarget += (float) (dx * ORBIT_SENSITIVITY);
        boomOrbitPitchTarget = clamp(boomOrbitPitchTarget + (float) (dy * ORBIT_SENSITIVITY),
                BOOM_PITCH_MIN, BOOM_PITCH_MAX);
    }

    // ========================================================================
    // Bogie accessors
    // ========================================================================

    public static float getBogieOffsetLateral() {
        return BOGIE_OFFSET_LATERAL;
    }

    public static float getBogieOffsetForward() {
        return BOGIE_OFFSET_FORWARD;
    }

    public static float getBogieBaseHeight() {
        return BOGIE_BASE_HEIGHT;
    }

    public static float getBogiePitch() {
        return BOGIE_PITCH;
    }

    public static float getBogieMinGroundClearance() {
        return BOGIE_MIN_GROUND_CLEARANCE;
    }

    // ========================================================================
    // Cinematic accessors
    // ========================================================================

    public static boolean isCinematicAnchorSet() {
        return cinematicAnchorSet;
    }

    public static double getCinematicAnchorX() {
        return cinematicAnchorX;
    }

    public static double getCinematicAnchorY() {
        return cinematicAnchorY;
    }

    public static double getCinematicAnchorZ() {
        return cinematicAnchorZ;
    }

    public static CinematicType getCinematicType() {
        return cinematicCurrentType;
    }

    public static double getCinematicMaxDistance() {
        return CINEMATIC_MAX_DISTANCE;
    }

    public static int getCinematicMaxRetries() {
        return CINEMATIC_MAX_LOS_RETRIES;
    }

    /**
     * Stores the anchor and its shot type and marks it set; it stays in place until cycle enters
     * CINEMATIC again or reset runs.
     */
    public static void setCinematicAnchor(double x, double y, double z, CinematicType type) {
        cinematicAnchorX = x;
        cinematicAnchorY = y;
        cinematicAnchorZ = z;
        cinematicCurrentType = type;
        cinematicAnchorSet = true;
    }

    public static CinematicType pickRandomCinematicType() {
        CinematicType[] types = CinematicType.values();
        return types[RANDOM.nextInt(types.length)];
    }

    // ========================================================================
    // Drone accessors
    // ========================================================================

    public static boolean isDroneInitialized() {
        return droneInitialized;
    }

    public static double getDroneOffsetX() {
        return droneOffsetX;
    }

    public static double getDroneOffsetY() {
        return droneOffsetY;
    }

    public static double getDroneOffsetZ() {
        return droneOffsetZ;
    }

    public static float getDroneYaw() {
        return droneYaw;
    }

    public static float getDronePitch() {
        return dronePitch;
    }

    public static boolean isDroneControlActive() {
        return droneControlActive;
    }

    public static void toggleDroneControl() {
        droneControlActive = !droneControlActive;
        IRCameraMod.LOGGER.debug("[IR Camera] Drone control: {}", droneControlActive ? "ON" : "OFF");
    }

    /**
     * Sets both targets and current values to the defaults so updateMomentum starts at rest
     * instead of easing from an old angle, then marks the drone ready.
     */
    public static void initDrone() {
        droneOffsetX = 0.0;
        droneOffsetY = 4.0;
        droneOffsetZ = -8.0;
        droneYawTarget = 0.0f;
        droneYaw = 0.0f;
        dronePitchTarget = 20.0f;
        dronePitch = 20.0f;
        droneInitialized = true;
    }

    /**
     * Offsets accumulate with no limits, so the drone can move any distance from the train.
     */
    public static void moveDroneOffset(double dx, double dy, double dz) {
        droneOffsetX += dx;
        droneOffsetY += dy;
        droneOffsetZ += dz;
    }

    /**
     * Same 0.25 scaling as the boom; the pitch target is clamped to ±89, while the yaw target
     * grows freely and is only wrapped when updateMomentum eases toward it.
     */
    public static void adjustDroneLook(double dx, double dy) {
        droneYawTarget += (float) (dx * ORBIT_SENSITIVITY);
        dronePitchTarget = clamp(dronePitchTarget + (float) (dy * ORBIT_SENSITIVITY), -89.0f, 89.0f);
    }

    // ========================================================================
    // Free Roam accessors
    // ========================================================================

    public static boolean isFreeRoamInitialized() {
        return freeRoamInitialized;
    }

    public static double getFreeRoamX() {
        return freeRoamX;
    }

    public static double getFreeRoamY() {
        return freeRoamY;
    }

    public static double getFreeRoamZ() {
        return freeRoamZ;
    }

    public static float getFreeRoamYaw() {
        return freeRoamYaw;
    }

    public static float getFreeRoamPitch() {
        return freeRoamPitch;
    }

    public static float getFreeRoamSpeed() {
        return FREEROAM_SPEED;
    }

    public static float getFreeRoamFastMultiplier() {
        return FREEROAM_FAST_MULTIPLIER;
    }

    /**
     * Yaw and pitch targets are set equal to the current values, so entering free roam does not
     * swing the view.
     */
    public static void initFreeRoam(double x, double y, double z, float yaw, float pitch) {
        freeRoamX = x;
        freeRoamY = y;
        freeRoamZ = z;
        freeRoamYawTarget = yaw;
        freeRoamYaw = yaw;
        freeRoamPitchTarget = pitch;
        freeRoamPitch = pitch;
        freeRoamInitialized = true;
    }

    /**
     * Deltas are added as given; no speed scaling happens here.
     */
    public static void moveFreeRoam(double dx, double dy, double dz) {
        freeRoamX += dx;
        freeRoamY += dy;
        freeRoamZ += dz;
    }

    public static void adjustFreeRoamLook(double dx, double dy) {
        freeRoamYawTarget += (float) (dx * ORBIT_SENSITIVITY);
        freeRoamPitchTarget = clamp(freeRoamPitchTarget + (float) (dy * ORBIT_SENSITIVITY), -89.0f, 89.0f);
    }

    // ========================================================================
    // Smooth camera state access
    // ========================================================================

    public static double getSmoothX() {
        return smoothCamX;
    }

    public static double getSmoothY() {
        return smoothCamY;
    }

    public static double getSmoothZ() {
        return smoothCamZ;
    }

    public static float getSmoothYaw() {
        return smoothYaw;
    }

    public static float getSmoothPitch() {
        return smoothPitch;
    }

    // ========================================================================
    // Smoothing engine
    // ========================================================================

    /**
     * Moves the boom, drone and free roam values one step toward their targets.
     */
    public static void updateMomentum() {
        // Each line closes a fixed share of the gap per call: with distance 10 and target 5, 10 +
        // (5 − 10) × 0.12 = 9.4. The gap shrinks geometrically, so values approach the target
        // without exactly reaching it.
        boomDistance += (boomDistanceTarget - boomDistance) * SMOOTH_ZOOM_FACTOR;
        // Height tracks the eased distance at 30%, e.g. 10 gives 3, so it is recomputed here
        // rather than having a target of its own.
        boomHeight = boomDistance * 0.3f;
        // Boom yaw uses the plain difference because its target is never wrapped, so the current
        // value follows every full turn of the target.
        boomOrbitYaw += (boomOrbitYawTarget - boomOrbitYaw) * SMOOTH_ORBIT_FACTOR;
        boomOrbitPitch += (boomOrbitPitchTarget - boomOrbitPitch) * SMOOTH_ORBIT_FACTOR;

        // Drone and free-roam yaw go through shortestAngleDelta, so a gap larger than 180° is
        // crossed the short way round.
        droneYaw += shortestAngleDelta(droneYaw, droneYawTarget) * SMOOTH_ORBIT_FACTOR;
        dronePitch += (dronePitchTarget - dronePitch) * SMOOTH_ORBIT_FACTOR;

        // ── Free Roam rotation smoothing ──
        freeRoamYaw += shortestAngleDelta(freeRoamYaw, freeRoamYawTarget) * SMOOTH_ORBIT_FACTOR;
        freeRoamPitch += (freeRoamPitchTarget - freeRoamPitch) * SMOOTH_ORBIT_FACTOR;
    }

    /**
     * Smoothly moves the camera toward a target position.
     *
     * @param tx      target X
     * @param ty      target Y
     * @param tz      target Z
     * @param tyaw    target yaw
     * @param tpitch  target pitch
     */
    public static void smoothMoveTo(double tx, double ty, double tz, float tyaw, float tpitch) {
        // Position closes 8% of the gap per call and rotation 10%, so the view turns slightly
        // faster than it travels.
        smoothCamX += (tx - smoothCamX) * SMOOTH_POS_FACTOR;
        smoothCamY += (ty - smoothCamY) * SMOOTH_POS_FACTOR;
        smoothCamZ += (tz - smoothCamZ) * SMOOTH_POS_FACTOR;

        // Yaw takes the shorter way round; pitch uses the plain difference because it never wraps.
        smoothYaw += shortestAngleDelta(smoothYaw, tyaw) * SMOOTH_ROT_FACTOR;
        smoothPitch += (tpitch - smoothPitch) * SMOOTH_ROT_FACTOR;
    }

    /**
     * Sets the camera position directly and smoothly turns it toward the target rotation.
     *
     * @param x      target X
     * @param y      target Y
     * @param z      target Z
     * @param tyaw   target yaw
     * @param tpitch target pitch
     */
    public static void smoothCinematic(double x, double y, double z, float tyaw, float tpitch) {
        // Position jumps straight to the given point; only rotation eases, at the slower 6% rate.
        smoothCamX = x;
        smoothCamY = y;
        smoothCamZ = z;

        smoothYaw += shortestAngleDelta(smoothYaw, tyaw) * SMOOTH_CINEMATIC_ROT;
        smoothPitch += (tpitch - smoothPitch) * SMOOTH_CINEMATIC_ROT;
    }

    /**
     * Instantly sets the smooth position and rotation.
     */
    public static void snapTo(double x, double y, double z, float yaw, float pitch) {
        // Sets the smoothed pose exactly, so the next smoothMoveTo or smoothCinematic eases from
        // here rather than from the previous spot.
        smoothCamX = x;
        smoothCamY = y;
        smoothCamZ = z;
        smoothYaw = yaw;
        smoothPitch = pitch;
    }

    // ========================================================================
    // Internal helpers
    // ========================================================================

    private static float clamp(float v, float min, float max) {
        // Gives min when v is below min and max when v is above max, e.g. clamp(95, −89, 89) = 89.
        return Math.max(min, Math.min(max, v));
    }

    /**
     * Calculates the shortest angular delta between two yaw values,
     * correctly handling the 180°/-180° wraparound.
     */
    static float shortestAngleDelta(float from, float to) {
        // Wraps the raw difference into −180..180: from 170 to −170 gives −340, plus 360 gives 20,
        // so the turn is 20° instead of 340°. The loops also handle angles several turns apart,
        // such as an unbounded yaw target.
        float d = to - from;
        while (d > 180.0f) d -= 360.0f;
        while (d < -180.0f) d += 360.0f;
        return d;
    }
}
