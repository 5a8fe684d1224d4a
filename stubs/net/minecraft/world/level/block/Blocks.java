// Stand-in for Minecraft 1.20.1's Blocks: the blocks the mod and host use.
package net.minecraft.world.level.block;

public class Blocks {
    public static final Block f_50016_ = new Block("air");
    public static final Block f_50069_ = new Block("stone");
    public static final Block f_50493_ = new Block("dirt");
    public static final Block f_50440_ = new Block("grass_block");
}
