/*
 * Draws a centred text overlay describing the current camera mode while the player rides a train
 * that IRDetector recognises. On the TEXT overlay pass, onRenderOverlay reads the mode from
 * CameraState and the bound key names from KeyHandler, takes localised strings from Lang, and
 * stacks them down the screen through drawCenter. CAB_VIEW gets a single key hint. Every other
 * mode gets its name with its position out of CameraState.TOTAL_MODES, a cycle hint, and then any
 * hints for that mode; the drone mode changes its lines and colour depending on whether drone
 * control is active.
 */
package com.dallatec.ircamera;

import com.mojang.blaze3d.matrix.MatrixStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.FontRenderer;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class CameraHUD {

    /**
     * Colours carry an alpha byte of 0xAA, so the text is drawn partly transparent. COLOR_ON and
     * COLOR_OFF are used only for the drone control status line.
     */
    private static final int COLOR_HINT = 0xAA888888;
    private static final int COLOR_MODE = 0xAABBBBBB;
    private static final int COLOR_ON = 0xAA77CC77;
    private static final int COLOR_OFF = 0xAACC7777;

    /**
     * Row n is drawn at Y_TOP + LINE_H * n, so the third row (n = 2) lands at y = 8 + 22 = 30.
     */
    private static final int Y_TOP = 8;
    private static final int LINE_H = 11;

    @SubscribeEvent
    public void onRenderOverlay(RenderGameOverlayEvent.Post event) {
        // Filtering to the TEXT element means the text is drawn in one overlay pass rather than
        // after every overlay element.
        if (event.getType() != RenderGameOverlayEvent.ElementType.TEXT) return;
        if (!IRDetector.isPlayerOnIRTrain()) return;

        Minecraft mc = Minecraft.func_71410_x();
        if (mc.field_71439_g == null) return;

        FontRenderer font = mc.field_71466_p;
        MatrixStack ms = event.getMatrixStack();
        int w = mc.func_228018_at_().func_198107_o();
        CameraState.Mode mode = CameraState.getMode();
        String cycleKey = KeyHandler.getCycleKeyName();
        // Counts the rows drawn so far. Each draw uses line++, so the next call lands one LINE_H
        // lower; the CAB_VIEW branch draws a single row at Y_TOP and does not use it.
        int line = 0;

        if (mode == CameraState.Mode.CAB_VIEW) {
            drawCenter(font, ms, "[" + cycleKey + "] " + Lang.cameras(), w, Y_TOP, COLOR_HINT);
        } else {
            String name = Lang.modeName(mode);
            String modeText = name + " (" + mode.number + "/" + CameraState.TOTAL_MODES + ")";
            drawCenter(font, ms, modeText, w, Y_TOP + LINE_H * line++, COLOR_MODE);
            drawCenter(font, ms, "[" + cycleKey + "] " + Lang.next(), w, Y_TOP + LINE_H * line++, COLOR_HINT);

            switch (mode) {
                case BOOM:
                    drawCenter(font, ms, Lang.boomHint(), w, Y_TOP + LINE_H * line++, COLOR_HINT);
                    break;
                case BOGIE:
                    drawCenter(font, ms, Lang.bogieHint(), w, Y_TOP + LINE_H * line++, COLOR_HINT);
                    break;
                case CINEMATIC:
                    drawCenter(font, ms, Lang.cinematicHint(), w, Y_TOP + LINE_H * line++, COLOR_HINT);
                    break;
                case DRONE: {
                    boolean active = CameraState.isDroneControlActive();
                    String toggleKey = KeyHandler.getDroneToggleKeyName();
                    String status = "[" + toggleKey + "] " + Lang.droneControl() + ": "
                        + (active ? Lang.on() : Lang.off());
                    drawCenter(font, ms, status, w, Y_TOP + LINE_H * line++, active ? COLOR_ON : COLOR_OFF);
                    if (active) {
                        drawCenter(font, ms, Lang.moveHint(), w, Y_TOP + LINE_H * line++, COLOR_HINT);
                        drawCenter(font, ms, Lang.speedHint(), w, Y_TOP + LINE_H * line++, COLOR_HINT);
                    } else {
                        drawCenter(font, ms, Lang.droneFollows(), w, Y_TOP + LINE_H * line++, COLOR_HINT);
                    }
                    break;
                }
                case FREEROAM:
                    drawCenter(font, ms, Lang.moveHint(), w, Y_TOP + LINE_H * line++, COLOR_HINT);
                    drawCenter(font, ms, Lang.speedHint(), w, Y_TOP + LINE_H * line++, COLOR_HINT);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Centres the text by subtracting font.func_78256_a(text) from screenW and halving the rest.
     * For example, screenW 320 and a result of 100 put the text at x = 110.
     */
    private void drawCenter(FontRenderer font, MatrixStack ms, String text, int screenW, int y, int color) {
        font.func_238405_a_(ms, text, (screenW - font.func_78256_a(text)) / 2.0f, y, color);
    }
}
