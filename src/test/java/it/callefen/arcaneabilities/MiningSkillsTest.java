/*
 * Exercises the mining skills by posting BlockEvent.BreakEvent for a miner holding an iron
 * pickaxe. mine() activates one skill through only, places the block at a fresh spot along x,
 * stands the miner beside it, rigs the level's draws and posts the event. dropsAt then collects
 * the ItemEntity objects in that block's unit cube. Because x grows with every call in a test,
 * each break works away from the blocks and drops of earlier ones. The tests cover each skill's
 * outcome, a square break with its durability cost, and cases where no skill fires.
 */
package it.callefen.arcaneabilities;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Random;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.Test;

class MiningSkillsTest extends TestGame {
    private static final BlockState STONE = block("stone");
    /**
     * Looked up by id once for the class; each break test hands the miner a new stack of it.
     */
    private static final Item PICKAXE = ForgeRegistries.ITEMS.getValue(new ResourceLocation("iron_pickaxe"));

    private final ServerPlayer miner = TestGame.join("Digger");
    /**
     * Raised by 10 before each use, so the first mine() call works at x 210 and every later one 10
     * blocks further on.
     */
    private int x = 200;

    /** Breaks a block at a new spot with only the given skill active and the level's next draws rigged. */
    private BlockPos mine(String skill, int level, BlockState state, Predicate<Random> draws) {
        only(miner, skill, level);
        BlockPos pos = new BlockPos(x += 10, 64, 0);
        GAME.level.m_46597_(pos, state);
        // The miner stands in the block's column at z 1.5, just beside the block at z 0.
        miner.m_6021_(pos.m_123341_() + 0.5, 64, 1.5);
        rig(GAME.level.f_46441_, draws);
        MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(GAME.level, pos, state, miner));
        return pos;
    }

    private static List<ItemEntity> dropsAt(BlockPos pos) {
        // The box spans exactly the block's own unit cube, for example x 210 to 211 for the first
        // mined block.
        return GAME.level.m_45976_(ItemEntity.class, new AABB(pos.m_123341_(), pos.m_123342_(), pos.m_123343_(), pos.m_123341_() + 1, pos.m_123342_() + 1, pos.m_123343_() + 1));
    }

    private static Item item(String id) {
        return ForgeRegistries.ITEMS.getValue(new ResourceLocation(id));
    }

    @Test
    void activeMiningSkillsWorkOnAPickaxeBreak() {
        // The main-hand pickaxe is needed for the skills to fire; the last test shows that an
        // empty hand gets no effect.
        miner.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(PICKAXE));

        // Only the first drop in the box is checked, and it must be one of the three raw ores
        // listed.
        BlockPos pos = mine("m_skill_1", 1, STONE, r -> r.nextFloat() < 0.03f);
        assertTrue(List.of(item("raw_iron"), item("raw_gold"), item("raw_copper")).contains(dropsAt(pos).get(0).m_32055_().m_41720_()));

        // The second break is posted straight to the bus at the position mine() returned, while
        // m_skill_2 is still active. The stone placed above that position must then satisfy
        // m_60795_.
        pos = mine("m_skill_2", 1, STONE, r -> true);
        GAME.level.m_46597_(pos.m_7918_(0, 1, 0), STONE);
        MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(GAME.level, pos, STONE, miner));
        assertTrue(GAME.level.m_8055_(pos.m_7918_(0, 1, 0)).m_60795_());

        // Health starts at 10, and 12 after the break means m_skill_3 restored 2.
        miner.m_21153_(10);
        mine("m_skill_3", 1, STONE, r -> r.nextFloat() < 0.02f);
        assertEquals(12, miner.m_21223_());

        // A stack of Items.f_42415_ is spawned at the block's x and z 1, then the same break is
        // posted again. The stack must end removed or empty and show up in the inventory list
        // f_35974_.
        BlockPos near = mine("m_skill_4", 1, STONE, r -> true);
        ItemEntity loose = new ItemEntity(GAME.level, near.m_123341_(), 64, 1, new ItemStack(Items.f_42415_));
        GAME.level.m_7967_(loose);
        MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(GAME.level, near, STONE, miner));
        assertTrue(loose.m_213877_() || loose.m_32055_().m_41619_());
        assertTrue(miner.m_150109_().f_35974_.stream().anyMatch(stack -> stack.m_41720_() == Items.f_42415_));

        // Under m_skill_5, the Blocks.f_50089_ state gives an Items.f_42415_ drop, while breaking
        // stone with the same skill leaves the box empty.
        pos = mine("m_skill_5", 1, Blocks.f_50089_.m_49966_(), r -> true);
        assertSame(Items.f_42415_, dropsAt(pos).get(0).m_32055_().m_41720_());
        pos = mine("m_skill_5", 1, STONE, r -> true);
        assertTrue(dropsAt(pos).isEmpty());

        // At level 3, the f_19598_ effect lasts 100 ticks.
        mine("m_skill_6", 3, STONE, r -> r.nextFloat() < 0.06f);
        assertEquals(100, miner.m_21124_(MobEffects.f_19598_).m_19557_());

        // Exactly one ItemEntity must appear in the block's box.
        pos = mine("m_skill_7", 1, STONE, r -> r.nextFloat() < 0.05f);
        assertEquals(1, dropsAt(pos).size());

        // The f_19598_ from earlier steps is removed first, so the check after m_skill_9 can only
        // see a newly applied one; a pickaxe is also put in the off hand.
        miner.m_21195_(MobEffects.f_19598_);
        miner.m_21008_(InteractionHand.OFF_HAND, new ItemStack(PICKAXE));
        mine("m_skill_9", 1, STONE, r -> r.nextFloat() < 0.15f);
        assertNotNull(miner.m_21124_(MobEffects.f_19598_));

        // Cleared again so the amplifier 1 and duration 40 read below come from m_skill_10 alone.
        miner.m_21195_(MobEffects.f_19598_);
        mine("m_skill_10", 1, STONE, r -> r.nextFloat() < 0.1f);
        MobEffectInstance haste = miner.m_21124_(MobEffects.f_19598_);
        assertEquals(1, haste.m_19564_());
        assertEquals(40, haste.m_19557_());
    }

    @Test
    void theThreeByThreeBreakFollowsTheFacingSpendsDurabilityPerBrokenBlockAndSparesUnbreakableBlocks() {
        ItemStack pickaxe = new ItemStack(PICKAXE);
        miner.m_21008_(InteractionHand.MAIN_HAND, pickaxe);
        // Facing is set with m_146922_(180) before the break; the clearing is then expected across
        // x and y, not into z.
        miner.m_146922_(180);
        BlockPos pos = new BlockPos(0, 80, 50);
        // Builds a 3x3 of stone in the x-y plane at z 50. The two top corners are swapped for
        // Blocks.f_50752_ and Blocks.f_50258_, and one more stone sits behind the centre at z 51.
        for (int dx = -1; dx <= 1; dx++)
            for (int dy = -1; dy <= 1; dy++)
                GAME.level.m_46597_(pos.m_7918_(dx, dy, 0), STONE);
        GAME.level.m_46597_(pos.m_7918_(1, 1, 0), Blocks.f_50752_.m_49966_());
        GAME.level.m_46597_(pos.m_7918_(-1, 1, 0), Blocks.f_50258_.m_49966_());
        GAME.level.m_46597_(pos.m_7918_(0, 0, 1), STONE);

        only(miner, "m_skill_11", 1);
        MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(GAME.level, pos, STONE, miner));

        // Seven positions are cleared, the nine of the square less the two spared corners. The
        // pickaxe's m_41773_ counter then reads 7, one per broken block with the centre included.
        assertTrue(GAME.level.m_8055_(pos.m_7918_(-1, -1, 0)).m_60795_());
        assertTrue(GAME.level.m_8055_(pos.m_7918_(0, 1, 0)).m_60795_());
        assertSame(Blocks.f_50752_, GAME.level.m_8055_(pos.m_7918_(1, 1, 0)).m_60734_());
        assertSame(Blocks.f_50258_, GAME.level.m_8055_(pos.m_7918_(-1, 1, 0)).m_60734_());
        // The stone behind the centre is untouched, so nothing spreads along the facing axis.
        assertSame(STONE, GAME.level.m_8055_(pos.m_7918_(0, 0, 1)));
        assertEquals(7, pickaxe.m_41773_());

        // Only the centre is stone again and the spared corners still stand, so this break costs
        // exactly one more, taking the counter from 7 to 8.
        GAME.level.m_46597_(pos, STONE);
        MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(GAME.level, pos, STONE, miner));
        assertEquals(8, pickaxe.m_41773_());
    }

    @Test
    void aCreativePlayerOrABareHandTriggersNoSkill() {
        // An empty main hand keeps health at 10, even though the draw would pass as it does in the
        // first test.
        miner.m_21008_(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
        miner.m_21153_(10);
        mine("m_skill_3", 1, STONE, r -> r.nextFloat() < 0.02f);
        assertEquals(10, miner.m_21223_());

        miner.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(PICKAXE));
        // With the pickaxe back, setting f_35937_ on m_150110_() is enough to stop the skill
        // again.
        miner.m_150110_().f_35937_ = true;
        mine("m_skill_3", 1, STONE, r -> r.nextFloat() < 0.02f);
        assertEquals(10, miner.m_21223_());
    }
}
