/*
 * Exercises the mod end to end through one shared example client, posting ticks, frames, keys,
 * mouse moves and scrolls as the game would, then reading back the camera's position and angles,
 * the text the font recorded and the config. The mod's state is held in static calls such as
 * CameraState.getMode, so it carries from test to test. Each test therefore starts seated on the
 * client's moving train after a tick, and ends by leaving it and ticking, which puts the mode back
 * to cab view. Every test relies on cab view as its first mode. Tests that hold W drive the real
 * window through xdotool, so they need a display and that tool.
 */
package com.dallatec.ircamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.lwjgl.glfw.GLFW;

import com.dallatec.ircamera.CameraState.Mode;
import com.mojang.blaze3d.matrix.MatrixStack;

import cam72cam.immersiverailroading.Train;
import host.ExampleClient;
import net.minecraft.client.Minecraft;
import net.minecraft.client.MouseHelper;
import net.minecraft.client.gui.screen.Screen;
import net.minecraft.client.world.ClientWorld;
import net.minecraft.entity.Entity;
import net.minecraft.util.math.RayTraceContext;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.client.registry.ClientRegistry;
import net.minecraftforge.fml.config.ModConfig;

/**
 * Drives the mod as the game does: the example client loads it, then ticks, frames and input events
 * go through Forge's bus, and the camera, the drawn text and the config are read back.
 */
public class IRCameraModTest {

    /**
     * Ground height of the client's flat world; positions below are measured from it.
     */
    private static final int GROUND = ExampleClient.GROUND;
    /**
     * One client for the whole class, since Minecraft.func_71410_x keeps one game instance and its
     * window.
     */
    private static ExampleClient client;
    private static Minecraft mc;

    @BeforeClass
    public static void loadMod() {
        client = new ExampleClient();
        mc = client.mc;
    }

    @Before
    public void board() {
        // The tick lets the mod's once-a-tick train check see the player seated again.
        client.player.startRiding(client.seat);
        client.tick();
    }

    @After
    public void leave() throws Exception {
        // A test that fails while W is down would leave it pressed for every later test, so it is
        // let go here.
        if (GLFW.glfwGetKey(mc.func_228018_at_().func_198092_i(), GLFW.GLFW_KEY_W) == GLFW.GLFW_PRESS) holdW(false);
        mc.func_147108_a(null);
        // Some tests swap in their own world; the next test expects the client's world with its
        // raised stretch.
        mc.field_71441_e = client.world;
        IRConfig.LANGUAGE.set(IRConfig.Language.EN);
        // The mod resets itself on the tick after the player leaves the train.
        client.player.stopRiding();
        client.tick();
    }

    @Test
    public void setupRegistersKeysConfigAndHandlers() {
        // Two bindings, V then G, in that order of registration.
        assertEquals(2, ClientRegistry.KEY_BINDINGS.size());
        assertEquals(GLFW.GLFW_KEY_V, ClientRegistry.KEY_BINDINGS.get(0).getKey().func_197937_c());
        assertEquals(GLFW.GLFW_KEY_G, ClientRegistry.KEY_BINDINGS.get(1).getKey().func_197937_c());
        assertSame(IRConfig.CLIENT_SPEC, ModLoadingContext.get().getConfig(ModConfig.Type.CLIENT));
        press(GLFW.GLFW_KEY_V);
        client.frame(1);
        assertFalse(client.handDrawn);
        // One V from cab view gives Boom, the second of six modes, which hides the hand.
        assertEquals("Boom (2/6)", drawnText().get(0));
    }

    @Test
    public void ridingTheTrainOrAnySeatOnItCounts() {
        // The detector gives the train itself, not the seat the player sits on.
        assertOnTrain(client.seat, client.train);
        assertOnTrain(client.train, client.train);
        // A plain entity riding the train counts too, so the check walks up to the train rather
        // than trusting the seat's class.
        Entity plainSeat = new Entity();
        plainSeat.startRiding(client.train);
        assertOnTrain(plainSeat, client.train);
        // A subclass of a railway class, outside the railway's packages, is still the railway's.
        Train derived = new Train(0, GROUND, 0, 100, 0, 0) { };
        assertOnTrain(derived, derived);
        // A bare entity with nothing under it is not a train, and then no train entity is given
        // either.
        ride(new Entity());
        assertFalse(IRDetector.isPlayerOnIRTrain());
        assertNull(IRDetector.getTrainEntity());
    }

    @Test
    public void vCyclesTheModesInOrderOnlyOnTheTrain() {
        List<Mode> seen = new ArrayList<>();
        // Six presses from cab view run through the other five modes and wrap back to cab view.
        for (int i = 0; i < 6; i++) {
            press(GLFW.GLFW_KEY_V);
            seen.add(CameraState.getMode());
        }
        assertEquals(Arrays.asList(Mode.BOOM, Mode.BOGIE, Mode.CINEMATIC, Mode.DRONE, Mode.FREEROAM, Mode.CAB_VIEW),
                seen);
        // Only a press advances; the release leaves the mode alone.
        MinecraftForge.EVENT_BUS.post(new InputEvent.KeyInputEvent(GLFW.GLFW_KEY_V, GLFW.GLFW_RELEASE));
        assertEquals(Mode.CAB_VIEW, CameraState.getMode());
        // A key that an open screen leaves unused still reaches Forge's bus.
        client.openConfig();
        press(GLFW.GLFW_KEY_V);
        assertEquals(Mode.CAB_VIEW, CameraState.getMode());
        mc.func_147108_a(null);
        // Off the train V does nothing, even once the leaving has reached the mod on the next
        // tick.
        client.player.stopRiding();
        client.tick();
        press(GLFW.GLFW_KEY_V);
        assertEquals(Mode.CAB_VIEW, CameraState.getMode());
    }

    @Test
    public void hudDrawsEachModesRowsOnlyOnTheTrain() {
        // One row list per mode from cab view onwards, each checked before the next V press.
        String[][] rows = {
            {"[V] IR Cameras"},
            {"Boom (2/6)", "[V] Next", "Mouse: Orbit | Scroll: Zoom"},
            {"Bogie (3/6)", "[V] Next", "Automatic tracking"},
            {"Cinematic (4/6)", "[V] Next", "Auto camera angles"},
            {"Drone (5/6)", "[V] Next", "[G] Control: ON", "WASD: Move | Space: Up | C: Down",
                "Ctrl: Fast | Mouse: Look"},
            {"Free Roam (6/6)", "[V] Next", "WASD: Move | Space: Up | C: Down", "Ctrl: Fast | Mouse: Look"},
        };
        for (String[] expected : rows) {
            client.frame(1);
            assertEquals(Arrays.asList(expected), drawnText());
            press(GLFW.GLFW_KEY_V);
        }
        // Rows are centred on the 854-wide window, 11 pixels apart from y 8, in the mode's colours.
        toMode(Mode.DRONE);
        press(GLFW.GLFW_KEY_G);
        client.frame(1);
        // With 6 pixels a character the centre is 427 less half the width: "Drone (5/6)" is 66
        // wide, so 427 - 33 = 394; "[G] Control: OFF" is 96 wide, so 379. The G press turned
        // control off, so the fourth row changes.
        assertEquals(Arrays.asList("Drone (5/6) @ 394.0,8 #AABBBBBB", "[V] Next @ 403.0,19 #AA888888",
                "[G] Control: OFF @ 379.0,30 #AACC7777", "Camera follows the train @ 355.0,41 #AA888888"),
                mc.field_71466_p.drawn);

        mc.field_71466_p.drawn.clear();
        // An ALL overlay alone draws nothing; the rows above came with the TEXT overlay that frame
        // posts next.
        MinecraftForge.EVENT_BUS.post(
                new RenderGameOverlayEvent.Post(new MatrixStack(), RenderGameOverlayEvent.ElementType.ALL));
        assertTrue(mc.field_71466_p.drawn.isEmpty());
        client.player.stopRiding();
        client.tick();
        client.frame(1);
        assertTrue(mc.field_71466_p.drawn.isEmpty());
    }

    @Test
    public void configScreenSwitchesTheHudLanguage() {
        client.openConfig();
        Screen screen = mc.field_71462_r;
        client.frame(1);
        // The settings title shows only while the screen is open, drawn by the screen rather than
        // the HUD.
        assertTrue(drawnText().contains("IR Cameras - Settings"));
        // The window is 480 tall, so the middle is 240 and the button starts at 228.
        screen.mouseClicked(427, 230); // the language button, its top 12 above the middle
        assertEquals(IRConfig.Language.DE, IRConfig.LANGUAGE.get());
        client.frame(1);
        assertTrue(drawnText().contains("Sprache: Deutsch"));
        screen.mouseClicked(427, 266); // Done
        assertNull(mc.field_71462_r);

        press(GLFW.GLFW_KEY_V);
        client.frame(1);
        // The HUD's mode rows follow the language chosen on the screen.
        assertEquals(Arrays.asList("Verfolger (2/6)", "[V] Weiter", "Maus: Umsehen | Scroll: Abstand"), drawnText());

        client.openConfig();
        // After a second click and Escape the HUD is English again, and the mode stays Boom.
        mc.field_71462_r.mouseClicked(427, 230);
        mc.field_71462_r.func_231175_as__(); // what Escape does
        assertNull(mc.field_71462_r);
        client.frame(1);
        assertEquals("Boom (2/6)", drawnText().get(0));
    }

    @Test
    public void boomOrbitsAtItsDistanceAndZoomsWithinLimits() {
        Train train = ride(standingTrain());
        toMode(Mode.BOOM);
        settle();
        // Distance is measured to the aim point 1.5 above the train's feet.
        assertEquals(10, distance(camera(), aim(train)), 0.01);
        // Above the aim point by the orbit pitch of 20 degrees.
        assertEquals(GROUND + 1.5 + 10 * Math.sin(Math.toRadians(20)), camera().y, 0.01);

        double bearing = bearing(train);
        // 40 units at a quarter degree each is 10 degrees round the train. IEEEremainder takes out
        // any whole turn the bearing crosses.
        moveMouse(40, 0); // a quarter degree a unit
        settle();
        assertEquals(0, Math.IEEEremainder(bearing(train) - bearing - 10, 360), 0.01);

        // True means the mod cancelled the scroll, so the game's own scroll handling does not also
        // take it.
        assertTrue(scroll(1));
        settle();
        // One notch in brings 10 down to 9.2.
        assertEquals(9.2, distance(camera(), aim(train)), 0.01);
        // A hundred notches either way stop at the limits: 5 at the nearest, 30 at the farthest.
        scroll(100);
        settle();
        assertEquals(5, distance(camera(), aim(train)), 0.01);
        scroll(-100);
        settle();
        assertEquals(30, distance(camera(), aim(train)), 0.01);

        press(GLFW.GLFW_KEY_V);
        // In Bogie the scroll is not cancelled.
        assertFalse(scroll(1));
    }

    @Test
    public void bogieRidesLowBesideTheTrainAndClimbsRaisedGround() {
        // A flat world with no raised stretch, so only the column raised below counts.
        ClientWorld world = new ClientWorld(GROUND);
        mc.field_71441_e = world;
        Train train = ride(standingTrain());
        toMode(Mode.BOGIE);
        settle();
        Vector3d low = camera();
        assertEquals(GROUND + 0.8, low.y, 0.01);
        // sqrt(3² + 2.5²) is about 3.91 blocks from the train across the ground.
        assertEquals(Math.hypot(3, 2.5), horizontal(low, train), 0.01);

        // Raising the ground under the camera to 67 lifts it to 67.5.
        world.setColumn((int) Math.floor(low.x), (int) Math.floor(low.z), GROUND + 3);
        settle();
        assertEquals(GROUND + 3.5, camera().y, 0.01);
    }

    @Test
    public void cinematicTakesAClearAnchorAndMovesOnWhenLeftBehind() {
        Train train = ride(standingTrain());
        toMode(Mode.CINEMATIC);
        client.frame(1);
        Vector3d first = camera();
        // The anchor is at least 3 blocks out and sees the aim point: a collider ray trace from it
        // hits no block.
        assertTrue(horizontal(first, train) >= 3);
        assertEquals(RayTraceResult.Type.MISS, client.world.func_217299_a(new RayTraceContext(first, aim(train),
                RayTraceContext.BlockMode.COLLIDER, RayTraceContext.FluidMode.NONE, client.player)).func_216346_c());

        // Moved 150 blocks, the train leaves the anchor behind, so the next frame picks one within
        // 100.
        teleport(train, 150);
        client.frame(1);
        assertTrue(horizontal(camera(), train) <= 100);

        // Ground far above every shot: no try is clear.
        mc.field_71441_e = new ClientWorld(GROUND + 100);
        teleport(train, 150);
        client.frame(1);
        // With every try blocked the camera stands 15 above the train's column.
        assertEquals(0, distance(camera(), new Vector3d(train.func_226277_ct_(), GROUND + 15,
                train.func_226281_cx_())), 1e-6);
    }

    @Test
    public void droneMovesUnderControlAndElseKeepsItsOffset() throws Exception {
        Train train = ride(standingTrain());
        toMode(Mode.BOOM);
        // G toggles drone control even before Drone is reached, and the setting carries into it.
        press(GLFW.GLFW_KEY_G);
        assertTrue(CameraState.isDroneControlActive());
        toMode(Mode.DRONE);
        client.frame(1);
        assertEquals(8, horizontal(camera(), train), 0.01);

        frameWithWHeld();
        settle();
        // The capped 0.1 s step at 12 blocks a second moves it 1.2 blocks nearer: 8 - 1.2 = 6.8.
        assertEquals(6.8, horizontal(camera(), train), 0.01);

        client.openConfig();
        // With a screen open G changes nothing; the next G, with no screen, turns control off.
        press(GLFW.GLFW_KEY_G);
        assertTrue(CameraState.isDroneControlActive());
        mc.func_147108_a(null);
        press(GLFW.GLFW_KEY_G);
        assertFalse(CameraState.isDroneControlActive());
        // Back on the client's train, which moves 0.4 blocks a tick.
        client.player.startRiding(client.seat);
        holdW(true);
        for (int i = 0; i < 2; i++) {
            client.tick();
            settle();
            // With control off W moves nothing: the camera keeps 6.8 across and 4 above the moving
            // train.
            assertEquals(6.8, horizontal(camera(), client.train), 0.01);
            assertEquals(4, camera().y - client.train.func_226278_cu_(), 0.01);
        }
        holdW(false);
    }

    @Test
    public void freeRoamStaysInTheWorldAndWMovesIt() throws Exception {
        toMode(Mode.FREEROAM);
        client.frame(1);
        Vector3d start = camera();
        // Free roam starts 8 blocks across from the train.
        assertEquals(8, horizontal(start, client.train), 0.01);
        for (int i = 0; i < 3; i++) {
            client.tick();
            client.frame(1);
        }
        // Three ticks move the train, but the camera stays where it is in the world.
        assertEquals(0, distance(start, camera()), 1e-9);

        frameWithWHeld();
        double yaw = Math.toRadians(client.camera.getYaw());
        // W moves along the camera's forward (-sin yaw, cos yaw) by 1.2 blocks.
        assertEquals(0, distance(camera(), new Vector3d(start.x - 1.2 * Math.sin(yaw), start.y,
                start.z + 1.2 * Math.cos(yaw))), 0.01);

        // W held while a screen opens moves the camera no more.
        holdW(true);
        client.tick();
        client.openConfig();
        client.tick();
        client.frame(1);
        Vector3d behindScreen = camera();
        // 50 ms between frames, with W still held behind the screen, would move an open camera.
        Thread.sleep(50);
        client.frame(1);
        assertEquals(0, distance(behindScreen, camera()), 1e-9);
    }

    @Test
    public void handIsHiddenInEveryModeButCabView() {
        for (int i = 0; i < CameraState.TOTAL_MODES; i++) {
            client.frame(1);
            // Checked in each mode, starting at cab view.
            assertEquals(CameraState.getMode() == Mode.CAB_VIEW, client.handDrawn);
            press(GLFW.GLFW_KEY_V);
        }
    }

    @Test
    public void leavingTheTrainReturnsToCabView() {
        toMode(Mode.DRONE);
        client.frame(1);
        client.player.stopRiding();
        client.tick();
        client.frame(1);
        assertEquals(Mode.CAB_VIEW, CameraState.getMode());
        assertTrue(client.handDrawn);
        // Back in cab view the camera sits at the player's eye height, 1.62 above its feet.
        assertEquals(client.player.func_226278_cu_() + 1.62, camera().y, 1e-9);
    }

    @Test
    public void pitchStopsAtEachModesLimits() {
        ride(standingTrain());
        toMode(Mode.BOOM);
        settle();
        // At a quarter degree a unit, 4000 units is 1000 degrees, far past every limit.
        moveMouse(0, 4000);
        settle();
        assertEquals(80, client.camera.getPitch(), 0.01);
        moveMouse(0, -8000);
        settle();
        // Boom stops at 80 down and 60 up, while Free Roam allows 89.
        assertEquals(-60, client.camera.getPitch(), 0.01);

        toMode(Mode.FREEROAM);
        settle();
        moveMouse(0, 4000);
        settle();
        assertEquals(89, client.camera.getPitch(), 0.01);
    }

    @Test
    public void anglesTurnTheShortWayAcrossTheWrap() {
        // -170 - 170 = -340, and a turn of 360 makes it 20.
        assertEquals(20, CameraState.shortestAngleDelta(170, -170), 1e-4);
        assertEquals(-20, CameraState.shortestAngleDelta(-170, 170), 1e-4);
        // 725 is two turns and 5.
        assertEquals(5, CameraState.shortestAngleDelta(0, 725), 1e-4);

        // The train's yaw goes from 359.7 to 0.3 in one tick: half way it faces 0, not 180.
        Train train = ride(new Train(0, GROUND, 0, 100, 1, 2 * Math.PI - 0.005));
        // client.tick updates only the client's own train, seat and player, so this train moves
        // only when ticked here; at 1 block a tick on radius 100 its angle gains 0.01.
        train.tick();
        toMode(Mode.BOGIE);
        // Frames half way between ticks, enough for the bogie camera's easing to close in.
        for (int i = 0; i < 400; i++) client.frame(0.5f);
        assertEquals(0, Math.IEEEremainder(client.camera.getYaw(), 360), 0.01);
    }

    @Test
    public void trainCheckIsCachedForATickAndDroppedByReset() {
        assertTrue(IRDetector.isPlayerOnIRTrain());
        client.player.stopRiding();
        // Until a tick, the detector gives the answer it cached for this tick.
        assertTrue(IRDetector.isPlayerOnIRTrain());
        client.tick();
        assertFalse(IRDetector.isPlayerOnIRTrain());
        client.player.startRiding(client.seat);
        // reset drops that cached answer, so the next check looks again without waiting for a
        // tick.
        CameraState.reset();
        assertTrue(IRDetector.isPlayerOnIRTrain());
    }

    // --- Helpers ---

    /** A train that stands still half way round the example client's track, away from its raised ground. */
    private static Train standingTrain() {
        // Speed 0 at angle π puts it at x -100, z 0. The raised stretch runs from π/12 to π/2.
        return new Train(0, GROUND, 0, 100, 0, Math.PI);
    }

    private static <T extends Entity> T ride(T vehicle) {
        client.player.startRiding(vehicle);
        // The tick lets the mod see the new vehicle.
        client.tick();
        return vehicle;
    }

    private static void assertOnTrain(Entity vehicle, Entity train) {
        ride(vehicle);
        assertTrue(IRDetector.isPlayerOnIRTrain());
        assertSame(train, IRDetector.getTrainEntity());
    }

    private static void press(int key) {
        MinecraftForge.EVENT_BUS.post(new InputEvent.KeyInputEvent(key, GLFW.GLFW_PRESS));
    }

    private static void toMode(Mode mode) {
        // Presses at most one round of modes, so an unreachable mode fails the assert rather than
        // looping.
        for (int i = 0; i < CameraState.TOTAL_MODES && CameraState.getMode() != mode; i++) press(GLFW.GLFW_KEY_V);
        assertEquals(mode, CameraState.getMode());
    }

    private static boolean scroll(double delta) {
        // Forge's post returns true when a handler cancelled the event.
        return MinecraftForge.EVENT_BUS.post(new InputEvent.MouseScrollEvent(delta));
    }

    private static void moveMouse(double dx, double dy) {
        MouseHelper mouse = mc.field_71417_B;
        // Moves the cursor relative to where it last was, as a relative mouse move would.
        mouse.onMove(mouse.func_198024_e() + dx, mouse.func_198026_f() + dy);
    }

    /** Holds or lets go of W on the real window, and waits until GLFW has seen it. */
    private static void holdW(boolean down) throws Exception {
        // Waits for xdotool to exit, then polls GLFW for up to 2 s until the window reports the
        // key state.
        new ProcessBuilder("xdotool", down ? "keydown" : "keyup", "w").inheritIO().start().waitFor();
        long window = mc.func_228018_at_().func_198092_i();
        int want = down ? GLFW.GLFW_PRESS : GLFW.GLFW_RELEASE;
        long end = System.nanoTime() + 2_000_000_000L;
        do {
            GLFW.glfwPollEvents();
        } while (GLFW.glfwGetKey(window, GLFW.GLFW_KEY_W) != want && System.nanoTime() < end);
        assertEquals("W on the window", want, GLFW.glfwGetKey(window, GLFW.GLFW_KEY_W));
    }

    /** One frame 0.15 s after W went down: a step is capped at 0.1 s, so 1.2 blocks forward. */
    private static void frameWithWHeld() throws Exception {
        holdW(true);
        client.tick();
        // 150 ms is past the 0.1 s cap, so the step is exactly the cap: 0.1 × 12 = 1.2 blocks.
        Thread.sleep(150);
        client.frame(1);
        holdW(false);
        client.tick();
    }

    /** Frames with the train standing, until the camera's easing has closed in. */
    private static void settle() {
        // Partial ticks of 1 with no tick between, so the train and the aim stay put while the
        // easing closes in.
        for (int i = 0; i < 400; i++) client.frame(1);
    }

    private static void teleport(Train train, double dx) {
        train.setPos(train.func_226277_ct_() + dx, train.func_226278_cu_(), train.func_226281_cx_());
        // The tick lets the mod see the train at its new place.
        client.tick();
    }

    private static List<String> drawnText() {
        List<String> text = new ArrayList<>();
        // Cuts at the last " @ " so that text containing " @ " keeps it; only the place and colour
        // are dropped.
        for (String line : mc.field_71466_p.drawn) text.add(line.substring(0, line.lastIndexOf(" @ ")));
        return text;
    }

    private static Vector3d camera() {
        return client.camera.getPosition();
    }

    private static Vector3d aim(Entity train) {
        return new Vector3d(train.func_226277_ct_(), train.func_226278_cu_() + 1.5, train.func_226281_cx_());
    }

    /** Where the camera stands around the train, as a yaw. */
    private static double bearing(Entity train) {
        Vector3d c = camera();
        // atan2(-dx, dz) is the yaw whose forward (-sin, cos) points from the train to the camera.
        return Math.toDegrees(Math.atan2(-(c.x - train.func_226277_ct_()), c.z - train.func_226281_cx_()));
    }

    private static double distance(Vector3d a, Vector3d b) {
        return Math.sqrt((a.x - b.x) * (a.x - b.x) + (a.y - b.y) * (a.y - b.y) + (a.z - b.z) * (a.z - b.z));
    }

    private static double horizontal(Vector3d a, Entity e) {
        return Math.hypot(a.x - e.func_226277_ct_(), a.z - e.func_226281_cx_());
    }
}
