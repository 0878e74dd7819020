/*
 * Checks how skill XP is earned: one per broken block, and a multiple of the block's experience
 * under the XP boost effect. A kill gives a tenth of the victim's max health, but only under the
 * boost. Sprinting gives one XP per counted stretch of sprint ticks. The last test also checks
 * that reaching 250 XP turns it into a skill point, shown as an action-bar message.
 */
package it.callefen.arcaneabilities;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import it.callefen.arcaneabilities.capability.PlayerUtils;
import it.callefen.arcaneabilities.capability.skills.PlayerSkillsUtils;
import it.callefen.arcaneabilities.init.EffectRegistry;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.level.BlockEvent;

import org.junit.jupiter.api.Test;

class XpTest extends TestGame {

    private static final BlockState STONE = TestGame.block("stone");

    private static int skillXp(ServerPlayer player) {
        return PlayerUtils.getSkillValue(player, "skillXp");
    }

    /**
     * Sets the block at a fixed spot and posts the Forge break event directly, so the XP handlers
     * run without any real mining.
     */
    private static void breakBlock(ServerPlayer player, BlockState state) {
        BlockPos pos = new BlockPos(40, 64, 40);
        GAME.level.m_46597_(pos, state);
        MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(GAME.level, pos, state, player));
    }

    @Test
    void aBrokenBlockGivesOneAndTheBoostMultipliesTheBlocksExperience() {
        ServerPlayer player = TestGame.join("Miner");

        breakBlock(player, STONE);
        // Plain stone gives exactly 1 without the boost.
        assertEquals(1, skillXp(player));

        player.m_7292_(new MobEffectInstance(EffectRegistry.XP_BOOST.get(), 200, 1));
        breakBlock(player, Blocks.f_50089_.m_49966_());
        // 1 + 2 × 5 experience × (amplifier 1 + 1)
        assertEquals(1 + 21, skillXp(player));
    }

    @Test
    void aKillGivesATenthOfTheVictimsHealthOnlyWithTheBoost() {
        ServerPlayer hunter = TestGame.join("Hunter");
        ServerPlayer prey = TestGame.join("Prey");
        // The 100 damage kills the prey, but without the boost the kill adds nothing.
        prey.m_6469_(hunter.m_269291_().playerAttack(hunter), 100);
        assertEquals(0, skillXp(hunter));

        hunter.m_7292_(new MobEffectInstance(EffectRegistry.XP_BOOST.get(), 200, 2));
        ServerPlayer second = TestGame.join("SecondPrey");
        second.m_6469_(hunter.m_269291_().playerAttack(hunter), 100);
        // max health 20 gives 2, times (amplifier 2 + 1)
        assertEquals(6, skillXp(hunter));
    }

    @Test
    void sprintingGivesOneAndTwoHundredFiftyBecomeASkillPoint() {
        ServerPlayer runner = TestGame.join("Runner");
        ServerPlayer walker = TestGame.join("Walker");
        runner.setSprinting(true);
        // Each tick counts in both phases, so 150 ticks make the 300 counted sprint ticks. A
        // walking player ticking in between does not reset the runner's count.
        for (int i = 0; i < 150; i++) {
            runner.m_8119_();
            walker.m_8119_();
        }
        assertEquals(1, skillXp(runner));

        runner.setSprinting(false);
        // This is one short of 250, so the next broken stone reaches it.
        PlayerUtils.setSkillValue(runner, "skillXp", 249);
        breakBlock(runner, STONE);
        // The tick after XP reaches 250 turns it into a point: XP goes back to 0 and points go
        // from 0 to 1.
        runner.m_8119_();

        assertEquals(0, skillXp(runner));
        assertEquals(1, PlayerSkillsUtils.getSkillPoints(runner));
        // The message starts with the formatting reset code.
        assertEquals("§r+1 SkillPoint", runner.getLastMessage().getString());
        assertTrue(runner.isLastMessageOnActionBar());
    }
}
