package net.minecraft.util.math;

/**
 * Stand-in for a ray query's result: whether it met something.
 */
public abstract class RayTraceResult {

    public enum Type { MISS, BLOCK }

    private final Type type;

    protected RayTraceResult(Type type) {
        this.type = type;
    }

    public Type func_216346_c() {
        return type;
    }
}
