// Stand-in for Minecraft's Block: a kind of block with one state.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;

public class Block {
    public final String name;
    private final BlockState state;

    public Block(String name) {
        this.name = name;
        this.state = new BlockState(this);
    }

    public BlockState m_49966_() { return state; }
}
