package net.minecraft.util.math;

import net.minecraft.entity.Entity;
import net.minecraft.util.math.vector.Vector3d;

/**
 * Stand-in for a ray query: from start to end. The stand-in world has only solid blocks and no
 * fluids, so the block and fluid modes change nothing.
 */
public class RayTraceContext {

    public enum BlockMode { COLLIDER }

    public enum FluidMode { NONE }

    public final Vector3d start, end;

    public RayTraceContext(Vector3d start, Vector3d end, BlockMode blockMode, FluidMode fluidMode, Entity entity) {
        this.start = start;
        this.end = end;
    }
}
