package net.minecraftforge.client.event;

import com.mojang.blaze3d.matrix.MatrixStack;

import net.minecraftforge.eventbus.api.Event;

/**
 * Stand-in for Forge's overlay events, posted for each element of the in-game overlay.
 */
public class RenderGameOverlayEvent extends Event {

    /**
     * Has two of Forge's many element types, and no partial ticks or window.
     */
    public enum ElementType { ALL, TEXT }

    private final MatrixStack matrixStack;
    private final ElementType type;

    protected RenderGameOverlayEvent(MatrixStack matrixStack, ElementType type) {
        this.matrixStack = matrixStack;
        this.type = type;
    }

    public ElementType getType() {
        return type;
    }

    public MatrixStack getMatrixStack() {
        return matrixStack;
    }

    public static class Post extends RenderGameOverlayEvent {
        public Post(MatrixStack matrixStack, ElementType type) {
            super(matrixStack, type);
        }
    }
}
