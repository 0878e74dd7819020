// Stand-in for Minecraft 1.20.1: net.minecraft.world.level.block.Block, written from this mod's calls.
package net.minecraft.world.level.block;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public class Block extends BlockBehaviour implements ItemLike {
    private final BlockState defaultState = new BlockState(this);

    public Block(BlockBehaviour.Properties properties) { super(properties); }

    public BlockState m_49966_() { return defaultState; }
    public Item m_5456_() { return Item.BY_BLOCK.getOrDefault(this, Items.f_41852_); }

    /** The block's own item, or what its properties say it drops; air and liquids drop nothing. */
    public static List<ItemStack> m_49874_(BlockState state, ServerLevel level, BlockPos pos, BlockEntity blockEntity, Entity entity, ItemStack tool) {
        Block b = state.m_60734_();
        List<ItemStack> drops = new ArrayList<>();
        // Tool and entity are ignored, so stone mined with Silk Touch still gives cobblestone,
        // while the game reads the loot table.
        if (state.m_280296_()) drops.add(new ItemStack(b.drop == null ? b : b.drop.get()));
        return drops;
    }

    public static void m_49892_(BlockState state, Level level, BlockPos pos, BlockEntity blockEntity) {
        if (level instanceof ServerLevel sl) for (ItemStack stack : m_49874_(state, sl, pos, blockEntity, null, ItemStack.f_41583_)) {
            // The item lands exactly at the block's center, while the game adds a small random
            // offset.
            ItemEntity item = new ItemEntity(level, pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, stack);
            item.m_32010_(10);
            level.m_7967_(item);
        }
    }
}
