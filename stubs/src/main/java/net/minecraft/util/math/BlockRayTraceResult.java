package net.minecraft.util.math;

/**
 * Stand-in for a ray query's result against blocks.
 */
public class BlockRayTraceResult extends RayTraceResult {

    public BlockRayTraceResult(Type type) {
        super(type);
    }
}
