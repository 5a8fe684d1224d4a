// Stand-in for Minecraft 1.20.1's Heightmap: the heightmap types named by spawn rules.
package net.minecraft.world.level.levelgen;

public class Heightmap {
    public enum Types { MOTION_BLOCKING_NO_LEAVES }
}
