// Stand-in for Minecraft 1.20.1: net.minecraft.world.level.block.state.BlockState, written from this mod's calls.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/** The one state of a block (blocks here have no properties). */
public class BlockState {
    private final Block block;

    public BlockState(Block block) { this.block = block; }

    public Block m_60734_() { return block; }
    public boolean m_60713_(Block other) { return block == other; }
    public boolean m_60795_() { return block == Blocks.AIR; }
    public float m_60800_(Level level, BlockPos pos) { return block.hardness; }
    /** Host-only: the experience breaking this block gives (ores some, stone none). */
    public int getExpDrop() { return block.xp; }
    public boolean m_280296_() { return !m_60795_() && !(block instanceof LiquidBlock); }
    public boolean m_60783_(Level level, BlockPos pos, Direction side) { return m_280296_(); }
    public VoxelShape m_60808_(Level level, BlockPos pos) { return m_280296_() ? Shapes.m_83144_() : Shapes.EMPTY; }
}
