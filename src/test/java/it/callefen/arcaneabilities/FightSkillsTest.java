/*
 * Exercises the fight skills in the shared TestGame world through real attacks, a posted
 * right-click event and player ticks. Each hit() call leaves only the named skill active, puts the
 * target and bystander back at 20, and rigs the level's random source with a predicate over its
 * next draws. It then makes the fighter attack the target once and returns 20 minus what the
 * target has left. hit() never resets the fighter, so steps that read the fighter's value set it
 * first. Assertions then read the loss, effects on the target, and what happened to the bystander
 * and fighter.
 */
package it.callefen.arcaneabilities;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import it.callefen.arcaneabilities.capability.skills.PlayerSkillsUtils;

import java.util.Random;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;

import org.junit.jupiter.api.Test;

class FightSkillsTest extends TestGame {
    /**
     * These are instance fields, so JUnit's default instance-per-method lifecycle joins three new
     * players for every test.
     */
    private final ServerPlayer fighter = TestGame.join("Fighter");
    private final ServerPlayer target = TestGame.join("Target");
    private final ServerPlayer bystander = TestGame.join("Bystander");

    /**
     * Puts each entity at 20 and zeroes f_19802_, so every hit starts from the same state and the
     * loss is simply 20 minus what remains.
     */
    private static void heal(LivingEntity... entities) {
        for (LivingEntity entity : entities) {
            entity.m_21153_(20);
            entity.f_19802_ = 0;
        }
    }

    /** One attack of the fighter on the target with only the given skill active; returns the target's loss. */
    private float hit(String skill, int level, Predicate<Random> draws) {
        only(fighter, skill, level);
        heal(target, bystander);
        // Rigged right before the attack so the draws the predicate describes are the next ones
        // the level's random source hands out.
        rig(GAME.level.f_46441_, draws);
        fighter.m_5706_(target);
        // For example, a target left at 18.9 gives a loss of 1.1, the value checked for f_skill_3.
        return 20 - target.m_21223_();
    }

    @Test
    void activeFightSkillsChangeAHit() {
        // The players stand in a line along z, with the bystander one block off in both x and z
        // from the target, so effects around the target can reach it.
        fighter.m_6021_(0.5, 64, 300.5);
        target.m_6021_(0.5, 64, 302.5);
        bystander.m_6021_(1.5, 64, 303.5);
        // The stone at z 303 sits next to the target so the last step can check that the f_skill_4
        // blast leaves it in place.
        BlockPos wall = new BlockPos(0, 64, 303);
        BlockState stone = block("stone");
        GAME.level.m_46597_(wall, stone);

        // An always-true predicate passes every rigged draw; with that, the loss must be exactly 1
        // within 1e-5.
        assertEquals(1, hit("f_skill_2", 1, r -> true), 1e-5);

        // Each predicate names the draw method and cutoff the rigged source must meet, here a
        // double under 0.05; afterwards only m_6060_ on the target is checked.
        hit("f_skill_1", 1, r -> r.nextDouble() < 0.05);
        assertTrue(target.m_6060_());

        // Expects a loss of 1.1, plus f_19597_ at amplifier 10 and f_19613_ present on the target.
        assertEquals(1.1f, hit("f_skill_3", 1, r -> r.nextDouble() < 0.5), 1e-5);
        assertEquals(10, target.m_21124_(MobEffects.f_19597_).m_19564_());
        assertNotNull(target.m_21124_(MobEffects.f_19613_));

        // At level 4 with a float under 0.02, the bystander, healed to 20 by hit(), ends at 16, a
        // loss of 4. The fighter must still be at 20.
        hit("f_skill_5", 4, r -> r.nextFloat() < 0.02f);
        assertEquals(16, bystander.m_21223_(), 1e-5);
        assertEquals(20, fighter.m_21223_(), 1e-5);

        // At level 5 the bystander loses only 1, ending at 19.
        hit("f_skill_7", 5, r -> r.nextFloat() < 0.1f);
        assertEquals(19, bystander.m_21223_(), 1e-5);

        // hit() never resets the fighter, so it is set to 10 first; ending at 11 means f_skill_8
        // at level 3 gave it back 1.
        fighter.m_21153_(10);
        hit("f_skill_8", 3, r -> r.nextFloat() < 0.3f);
        assertEquals(11, fighter.m_21223_(), 1e-5);

        // The same skill is run with passing and then failing floats: 1.5 against 1, so the
        // passing branch adds 0.5 to the hit.
        assertEquals(1.5f, hit("f_skill_9", 1, r -> r.nextFloat() < 0.05f), 1e-5);
        assertEquals(1f, hit("f_skill_9", 1, r -> r.nextFloat() >= 0.05f), 1e-5);

        // The blast at the target hurts what stands around it and breaks no block.
        hit("f_skill_4", 5, r -> r.nextFloat() < 0.05f);
        // Any loss on the bystander counts, and assertSame on the state shows the wall block was
        // not replaced.
        assertTrue(bystander.m_21223_() < 20);
        assertSame(stone, GAME.level.m_8055_(wall));
    }

    @Test
    void blinkTakesThePlayerInFrontOfTheEntityItLooksAtWithTheMainHandOnly() {
        // The target stands 6 blocks ahead along z from the fighter at 400.5, with both of the
        // fighter's angles set to 0 and f_19789_ set to 3 so its reset can be checked.
        only(fighter, "f_skill_10", 1);
        fighter.m_6021_(0.5, 64, 400.5);
        fighter.m_146922_(0);
        fighter.m_146926_(0);
        target.m_6021_(0.5, 64, 406.5);
        fighter.f_19789_ = 3;

        // An off-hand right-click must leave the fighter at z 400.5.
        MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickItem(fighter, InteractionHand.OFF_HAND));
        assertEquals(400.5, fighter.m_20189_(), 1e-6);

        // The main-hand click lands the fighter at z 405, 1.5 short of the target's 406.5, and
        // zeroes f_19789_.
        MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickItem(fighter, InteractionHand.MAIN_HAND));
        assertEquals(405, fighter.m_20189_(), 1e-6);
        assertEquals(0, fighter.f_19789_);

        // With the target moved 20 blocks away, the click no longer moves the fighter from 405.
        target.m_6021_(0.5, 64, 420.5);
        MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickItem(fighter, InteractionHand.MAIN_HAND));
        assertEquals(405, fighter.m_20189_(), 1e-6);
    }

    @Test
    void playerTicksKeepTheSkillEffectsOnAndTakeOnlyTheirOwnNightVisionAway() {
        // only leaves m_skill_8 active, then f_skill_11 is switched on beside it; one m_8119_ tick
        // must apply f_19611_ at amplifier 99 and also f_19606_.
        only(fighter, "m_skill_8", 1);
        PlayerSkillsUtils.setSkillActiveById(fighter, "f_skill_11", true);
        fighter.m_8119_();
        assertEquals(99, fighter.m_21124_(MobEffects.f_19611_).m_19564_());
        assertNotNull(fighter.m_21124_(MobEffects.f_19606_));

        // Turning m_skill_8 off and ticking removes the f_19611_ it applied.
        PlayerSkillsUtils.setSkillActiveById(fighter, "m_skill_8", false);
        fighter.m_8119_();
        assertNull(fighter.m_21124_(MobEffects.f_19611_));

        // An f_19611_ added from elsewhere, lasting 600 ticks at amplifier 0, survives the tick,
        // so only the instance the skill applied is taken away.
        fighter.m_7292_(new MobEffectInstance(MobEffects.f_19611_, 600, 0));
        fighter.m_8119_();
        assertNotNull(fighter.m_21124_(MobEffects.f_19611_));
    }
}
