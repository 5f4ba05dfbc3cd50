/*
 * Everything a test reads goes through the one Minecraft instance. The constructor must set its
 * world and player before the mod is built and set up. Each frame reads back the yaw, pitch and
 * roll the mod's handlers leave on the CameraSetup event.
 */
package host;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import com.dallatec.ircamera.IRCameraMod;
import com.mojang.blaze3d.matrix.MatrixStack;

import cam72cam.immersiverailroading.Seat;
import cam72cam.immersiverailroading.Train;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screen.Screen;
import net.minecraft.client.renderer.ActiveRenderInfo;
import net.minecraft.client.world.ClientWorld;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraftforge.client.event.EntityViewRenderEvent;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.client.event.RenderHandEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.EventBus;
import net.minecraftforge.fml.ExtensionPoint;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.lwjgl.glfw.GLFW;

/**
 * The example client: a stand-in for the game. It loads the mod as Forge would, runs ticks and frames
 * around it, turns the window's input into the game's events and prints what a player would see.
 */
public final class ExampleClient {

    public static final int GROUND = 64;
    private static final double RADIUS = 100, SPEED = 0.4;
    private static final EventBus BUS = MinecraftForge.EVENT_BUS;

    public final Minecraft mc = Minecraft.func_71410_x();
    public final ClientWorld world = new ClientWorld(GROUND);
    public final Train train = new Train(0, GROUND, 0, RADIUS, SPEED, 0);
    public final Seat seat = new Seat();
    public final PlayerEntity player = new PlayerEntity();
    public final ActiveRenderInfo camera = new ActiveRenderInfo();
    /** What the last frame did: whether it drew the hand, and the camera's roll. */
    public boolean handDrawn;
    public float roll;
    private final List<Entity> entities = Arrays.asList(train, seat, player);
    private final MatrixStack matrices = new MatrixStack();

    public ExampleClient() {
        // A raised stretch just outside the track, where the bogie camera runs, a little way ahead.
        for (double a = Math.PI / 12; a < Math.PI / 2; a += 0.5 / RADIUS) {
            for (double r = RADIUS + 1; r <= RADIUS + 4; r++) {
                world.setColumn((int) Math.floor(r * Math.cos(a)), (int) Math.floor(r * Math.sin(a)), GROUND + 3);
            }
        }
        seat.startRiding(train);
        player.startRiding(seat);
        player.field_70177_z = train.field_70177_z;
        mc.field_71441_e = world;
        mc.field_71439_g = player;

        new IRCameraMod();
        FMLJavaModLoadingContext.get().getModEventBus().post(new FMLClientSetupEvent());
    }

    public void tick() {
        BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        for (Entity e : entities) e.tick();
        BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    /** One frame, partialTicks of the way from the last tick to the next. */
    public void frame(float partialTicks) {
        BUS.post(new TickEvent.RenderTickEvent(TickEvent.Phase.START));
        camera.place(player, partialTicks);
        EntityViewRenderEvent.CameraSetup setup = new EntityViewRenderEvent.CameraSetup(
                camera, partialTicks, camera.getYaw(), camera.getPitch(), 0f);
        BUS.post(setup);
        camera.setAngles(setup.getYaw(), setup.getPitch());
        roll = setup.getRoll();
        handDrawn = !BUS.post(new RenderHandEvent());
        mc.field_71466_p.drawn.clear();
        Screen screen = mc.field_71462_r;
        if (screen == null) {
            // Only ALL and TEXT overlays are posted, where the game posts one for each element
            // type it draws.
            BUS.post(new RenderGameOverlayEvent.Post(matrices, RenderGameOverlayEvent.ElementType.ALL));
            BUS.post(new RenderGameOverlayEvent.Post(matrices, RenderGameOverlayEvent.ElementType.TEXT));
        } else {
            screen.func_230430_a_(matrices, (int) mc.field_71417_B.func_198024_e(),
                    (int) mc.field_71417_B.func_198026_f(), partialTicks);
        }
        BUS.post(new TickEvent.RenderTickEvent(TickEvent.Phase.END));
    }

    /** Opens the mod's config screen as the game's mod list does, with the game as its parent. */
    public void openConfig() {
        mc.func_147108_a(ModLoadingContext.get().getExtension(ExtensionPoint.CONFIGGUIFACTORY).apply(mc, null));
    }

    private void listen(long window) {
        GLFW.glfwSetKeyCallback(window, (w, key, scancode, action, mods) -> {
            Screen screen = mc.field_71462_r;
            if (screen != null) {
                if (key == GLFW.GLFW_KEY_ESCAPE && action == GLFW.GLFW_PRESS) screen.func_231175_as__();
                return;
            }
            BUS.post(new InputEvent.KeyInputEvent(key, action));
            if (action != GLFW.GLFW_PRESS) return;
            if (key == GLFW.GLFW_KEY_ESCAPE) openConfig();
            // Left Shift leaves the seat here, where the game dismounts on its sneak key.
            if (key == GLFW.GLFW_KEY_LEFT_SHIFT) player.stopRiding();
        });
        GLFW.glfwSetCursorPosCallback(window, (w, x, y) -> mc.field_71417_B.onMove(x, y));
        GLFW.glfwSetScrollCallback(window, (w, dx, dy) -> {
            if (mc.field_71462_r == null) BUS.post(new InputEvent.MouseScrollEvent(dy));
        });
        GLFW.glfwSetMouseButtonCallback(window, (w, button, action, mods) -> {
            if (action != GLFW.GLFW_PRESS) return;
            Screen screen = mc.field_71462_r;
            if (screen != null && button == GLFW.GLFW_MOUSE_BUTTON_LEFT) {
                screen.mouseClicked(mc.field_71417_B.func_198024_e(), mc.field_71417_B.func_198026_f());
            } else if (screen == null && button == GLFW.GLFW_MOUSE_BUTTON_RIGHT && player.func_184187_bx() == null) {
                player.startRiding(seat);
            }
        });
    }

    /** Runs the game, 20 ticks a second with frames between them, until the window is closed. */
    private void run(long window) throws InterruptedException {
        List<String> lastDrawn = new ArrayList<>();
        long start = System.nanoTime();
        long ticks = 0;
        while (!GLFW.glfwWindowShouldClose(window)) {
            GLFW.glfwPollEvents();
            double now = (System.nanoTime() - start) / 50_000_000.0;
            while (ticks < (long) now) {
                tick();
                if (++ticks % 20 == 0) printStatus();
            }
            frame((float) (now - ticks));
            List<String> drawn = mc.field_71466_p.drawn;
            if (!drawn.equals(lastDrawn)) {
                System.out.println(drawn.isEmpty() ? "drawn: nothing" : "drawn:");
                for (String line : drawn) System.out.println("  " + line);
                lastDrawn = new ArrayList<>(drawn);
            }
            Thread.sleep(15);
        }
    }

    private void printStatus() {
        Vector3d p = camera.getPosition();
        System.out.println(String.format(Locale.ROOT,
                "camera %.2f %.2f %.2f yaw %.1f pitch %.1f roll %.1f | hand %s | train %.2f %.2f yaw %.1f",
                p.x, p.y, p.z, camera.getYaw(), camera.getPitch(), roll, handDrawn ? "drawn" : "hidden",
                train.func_226277_ct_(), train.func_226281_cx_(), train.field_70177_z));
    }

    public static void main(String[] args) throws InterruptedException {
        // With no log4j configuration only errors would show; the mod's setup lines are INFO.
        System.setProperty("org.apache.logging.log4j.level", "INFO");
        ExampleClient client = new ExampleClient();
        long window = client.mc.func_228018_at_().func_198092_i();
        client.listen(window);
        client.run(window);
        GLFW.glfwTerminate();
    }
}
