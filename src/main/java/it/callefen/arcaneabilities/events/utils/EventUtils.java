package it.callefen.arcaneabilities.events.utils;

import java.util.List;
import java.util.Random;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.loot.BuiltInLootTables;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.server.ServerLifecycleHooks;

/**
 * Static helpers for ability events. None keeps state between calls, and each one that changes the
 * world takes the level as an argument.
 */
public class EventUtils {

    public static final float REGENERATION_CHANCE = 0.02f;
    /**
     * This is a squared distance. attractDrops takes its root (about 2.24) to size the search box,
     * and compares squared distances directly so no root is taken per entity.
     */
    private static final double ATTRACT_RANGE_SQUARED = 5.0;
    public static final float HASTE_EFFECT_CHANCE = 0.02f;
    /**
     * 1/250 = 0.004, so a 0.4% chance per roll.
     */
    public static final float TREASURE_DROP_CHANCE = 1/250f;
    public static final int STUN_DURATION = 20;


    /**
     * Visits pos and the blocks one below and one above it at the same x and z. Each block is
     * tested on its own, so a refused block does not stop the other two. No tool durability is
     * spent here.
     */
    public static void breakBlocksIn3x1(BlockPos pos, ServerLevel world, Player player) {
        for (int yOffset = -1; yOffset <= 1; yOffset++) {
            BlockPos targetPos = pos.m_7918_(0, yOffset, 0);
            BlockState targetState = world.m_8055_(targetPos);

            if (isBlockBreakable(targetState.m_60734_(), targetState, player)) {
                // targetState was read before m_46961_ below changes the position, so this call
                // gets the old state.
                Block.m_49892_(targetState, world, targetPos, null);
                world.m_46961_(targetPos, false);
            }
        }
    }

    /**
     * Rolls the built-in table f_78692_ once at pos, the origin its chest parameters require, and
     * returns one of the rolled stacks, each equally likely, or ItemStack.f_41583_ if nothing
     * rolled. The cast means level must be a ServerLevel, and a current server must exist.
     */
    public static ItemStack getRandomTreasureItem(Level level, BlockPos pos) {
        LootTable lootTable = ServerLifecycleHooks.getCurrentServer().m_278653_().m_278676_(BuiltInLootTables.f_78692_);
        LootParams.Builder builder = new LootParams.Builder((ServerLevel) level).m_287286_(LootContextParams.f_81460_, Vec3.m_82512_(pos));

        List<ItemStack> loot = lootTable.m_287195_(builder.m_287235_(LootContextParamSets.f_81411_));
        return loot.isEmpty() ? ItemStack.f_41583_ : loot.get(new Random().nextInt(loot.size()));
    }


    /**
     * Covers a 3x3 plane at pos, chosen from the facing given by m_6350_. WEST or EAST spans y and
     * z, and any other value spans y and x. For example, pos (10,64,5) facing north covers x
     * 9..11, y 63..65, z 5.
     */
    public static void breakBlocksIn3x3(BlockPos pos, ServerLevel world, Player entity) {
        int x = pos.m_123341_();
        int y = pos.m_123342_();
        int z = pos.m_123343_();

        Direction facing = entity.m_6350_();

        if (facing == Direction.WEST || facing == Direction.EAST) {
            for (int dy = -1; dy <= 1; dy++) {
                for (int dz = -1; dz <= 1; dz++) {
                    breakBlockIfBreakable(world, entity, x, y + dy, z + dz);
                }
            }
        } else {
            for (int dy = -1; dy <= 1; dy++) {
                for (int dx = -1; dx <= 1; dx++) {
                    breakBlockIfBreakable(world, entity, x + dx, y + dy, z);
                }
            }
        }
    }


    /**
     * Each block that passes the test and is broken (m_46961_ breaks no air) costs the main-hand
     * item 1 durability through m_41622_, so a 3x3 can cost up to 9. The callback passed is empty.
     */
    public static void breakBlockIfBreakable(ServerLevel world,Player entity, int x, int y, int z) {
        BlockPos targetPos = new BlockPos(x, y, z);
        BlockState targetState = world.m_8055_(targetPos);

        if (isBlockBreakable(targetState.m_60734_(), targetState, entity)) {
            Block.m_49892_(targetState, world, targetPos, null);
            if (world.m_46961_(targetPos, false)) {
                ItemStack mainHandItem = entity.m_21205_();
                mainHandItem.m_41622_(1, entity, e -> {});
            }
        }
    }

    /**
     * Two specific blocks are always refused. Any other state is evaluated at the fixed
     * BlockPos.f_121853_, because no position is passed in. A negative result means refused.
     */
    public static boolean isBlockBreakable(Block block, BlockState state, Player player) {
        if (block == Blocks.f_50752_ || block == Blocks.f_50258_) {
            return false;
        }
        return state.m_60800_(player.m_9236_(), BlockPos.f_121853_) >= 0;
    }
    /**
     * The box is built around the player, but the distance test measures from pos at its integer
     * corner, with no +0.5. Only items inside the box and within √5 of pos are affected.
     */
    public static void attractDrops(Player player, Level world, BlockPos pos) {
        List<Entity> entities = world.m_45933_(null, player.m_20191_().m_82400_(Math.sqrt(ATTRACT_RANGE_SQUARED)));

        for (Entity entity : entities) {
            if (entity instanceof ItemEntity itemEntity && itemEntity.m_20275_(pos.m_123341_(), pos.m_123342_(), pos.m_123343_()) < ATTRACT_RANGE_SQUARED) {
                itemEntity.m_32010_(0);
                itemEntity.m_6123_(player);
            }
        }
    }

    /**
     * The block is left untouched. Only its drop list is computed, with ItemStack.f_41583_ as the
     * tool, and each stack is spawned at pos's corner.
     */
    public static void increaseDrop(Player player, ServerLevel level, BlockPos pos, BlockState state) {
        // 1. Ottieni gli item che verrebbero droppati normalmente
        List<ItemStack> blockDrops = Block.m_49874_(
                state,
                level,
                pos,
                level.m_7702_(pos),
                player,
                ItemStack.f_41583_
        );

        // 2. Spawna ogni item come entità nel mondo
        for (ItemStack drop : blockDrops) {
            ItemEntity entityToSpawn = new ItemEntity(
                    level,
                    pos.m_123341_(),
                    pos.m_123342_(),
                    pos.m_123343_(),
                    drop
            );
            entityToSpawn.m_32060_();
            level.m_7967_(entityToSpawn);
        }
    }

    /**
     * Only these two block states yield an extra item. Any other state drops nothing.
     */
    public static void increaseGemDrop(ServerLevel world, BlockState state, int x, int y, int z) {
        if (state.m_60713_(Blocks.f_50089_)) {
            dropItem(world, new ItemStack(Items.f_42415_), x, y, z);
        } else if (state.m_60713_(Blocks.f_50264_)) {
            dropItem(world, new ItemStack(Items.f_42616_), x, y, z);
        }
    }

    private static void dropItem(ServerLevel world, ItemStack stack, int x, int y, int z) {
        ItemEntity entityToSpawn = new ItemEntity(world, x, y, z, stack);
        entityToSpawn.m_32060_();
        world.m_7967_(entityToSpawn);
    }
    public static void dropTreasure(ServerLevel world, int x, int y, int z) {
    }


}
