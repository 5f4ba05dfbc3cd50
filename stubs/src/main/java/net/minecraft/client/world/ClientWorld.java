package net.minecraft.client.world;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.util.math.BlockRayTraceResult;
import net.minecraft.util.math.RayTraceContext;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.world.gen.Heightmap;

/**
 * Stand-in for the client's world: flat ground at one height, plus raised columns that the host sets.
 * A height is the surface, the first free level above solid ground.
 */
public class ClientWorld {

    /** Ray steps, in blocks: fine enough not to step over a single column. */
    private static final double RAY_STEP = 0.1;

    private final int ground;
    private final Map<Long, Integer> columns = new HashMap<>();

    public ClientWorld(int ground) {
        this.ground = ground;
    }

    /** Host: raises the column at x, z so that its surface is at height. */
    public void setColumn(int x, int z, int height) {
        columns.put(key(x, z), height);
    }

    public int func_201676_a(Heightmap.Type type, int x, int z) {
        Integer height = columns.get(key(x, z));
        return height != null ? height : ground;
    }

    /** Walks from start to end and stops at the first point inside the ground or a column. */
    public BlockRayTraceResult func_217299_a(RayTraceContext context) {
        Vector3d a = context.start, b = context.end;
        double length = Math.sqrt((b.x - a.x) * (b.x - a.x) + (b.y - a.y) * (b.y - a.y) + (b.z - a.z) * (b.z - a.z));
        int steps = Math.max(1, (int) Math.ceil(length / RAY_STEP));
        for (int i = 0; i <= steps; i++) {
            double t = (double) i / steps;
            double x = a.x + (b.x - a.x) * t, y = a.y + (b.y - a.y) * t, z = a.z + (b.z - a.z) * t;
            if (y < func_201676_a(Heightmap.Type.WORLD_SURFACE, (int) Math.floor(x), (int) Math.floor(z))) {
                return new BlockRayTraceResult(RayTraceResult.Type.BLOCK);
            }
        }
        return new BlockRayTraceResult(RayTraceResult.Type.MISS);
    }

    private static long key(int x, int z) {
        return ((long) x << 32) | (z & 0xFFFFFFFFL);
    }
}
