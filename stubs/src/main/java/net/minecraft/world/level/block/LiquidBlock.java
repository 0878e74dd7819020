// Stand-in for Minecraft 1.20.1: net.minecraft.world.level.block.LiquidBlock, written from this mod's calls.
package net.minecraft.world.level.block;

public class LiquidBlock extends Block {
    public LiquidBlock(Properties properties) { super(properties); }
}
