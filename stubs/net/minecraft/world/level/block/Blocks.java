// Stand-in for Minecraft's Blocks: the blocks of the stand-in's superflat world, and glass.
package net.minecraft.world.level.block;

public class Blocks {
    public static final Block AIR = new Block("air");
    public static final Block STONE = new Block("stone");
    public static final Block f_50058_ = new Block("glass");
    public static final Block f_50752_ = new Block("bedrock");
}
