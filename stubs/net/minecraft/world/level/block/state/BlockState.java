// Stand-in for Minecraft's BlockState: the state of a block.
package net.minecraft.world.level.block.state;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public record BlockState(Block block) {
    public boolean m_60795_() { return block == Blocks.AIR; }

    public boolean m_60713_(Block other) { return block == other; }
}
