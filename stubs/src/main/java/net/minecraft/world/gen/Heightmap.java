package net.minecraft.world.gen;

/**
 * Stand-in for the game's height maps. The stand-in world's only surface is its solid ground.
 */
public class Heightmap {

    public enum Type { WORLD_SURFACE }
}
