package com.mojang.blaze3d.matrix;

/**
 * Stand-in for Minecraft's render matrix stack. The stand-in draws no pixels, so it holds nothing.
 */
public class MatrixStack {
}
