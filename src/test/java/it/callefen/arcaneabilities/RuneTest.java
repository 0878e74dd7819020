/*
 * Exercises the XP rune item against the running test game. Using a rune through its use time is
 * checked for skill XP, a relic experience orb spawned at the player, extra sent particles and one
 * rune consumed. A player who builds instantly keeps the rune and stops using it. The "layers"
 * item property reads the rune's "type" tag for a player holder and reads 0 for a magic stone
 * holder. Seeded loot rolls check which tables drop runes and that runes from the rare tower chest
 * carry a type from 1 to 4.
 */
package it.callefen.arcaneabilities;

import static it.callefen.arcaneabilities.TestGame.id;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import it.hurts.sskirillss.relics.entities.RelicExperienceOrbEntity;
import it.callefen.arcaneabilities.capability.PlayerUtils;
import it.callefen.arcaneabilities.entities.MagicStoneEntity;
import it.callefen.arcaneabilities.init.ItemRegistry;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

class RuneTest extends TestGame {

    @Test
    void usingARuneForItsFullTimeGivesSkillXpAnOrbAndSparksAndUsesOneUp() {
        // A fresh player per test keeps its skill values apart from other tests' players.
        ServerPlayer player = TestGame.join("Reader");
        ItemStack runes = new ItemStack(ItemRegistry.XP_RUNE.get(), 2);
        player.m_21008_(InteractionHand.MAIN_HAND, runes);
        // This is the baseline, so the last assertion counts only particles sent by this use.
        int particles = GAME.level.sentParticles.size();

        ItemRegistry.XP_RUNE.get().m_7203_(GAME.level, player, InteractionHand.MAIN_HAND);
        // Forty ticks are expected to run the started use through to its end.
        for (int i = 0; i < 40; i++)
            player.m_8119_();

        int xp = PlayerUtils.getSkillValue(player, "skillXp");
        // The gain is random, so only its bounds are checked.
        assertTrue(xp >= 15 && xp <= 81, "xp " + xp);
        assertEquals(1, runes.m_41613_());
        // The orb must spawn within 1e-6 blocks of the player's position.
        assertTrue(GAME.level.getEntities().stream().anyMatch(e -> e instanceof RelicExperienceOrbEntity orb && orb.m_20182_().m_82554_(player.m_20182_()) < 1e-6));
        assertTrue(GAME.level.sentParticles.size() > particles);
    }

    @Test
    void aRuneIsKeptByAPlayerWhoBuildsInstantly() {
        ServerPlayer player = TestGame.join("Builder");
        // Turns on instant building in the player's abilities, the case in which the rune is kept.
        player.m_150110_().f_35937_ = true;
        ItemStack rune = new ItemStack(ItemRegistry.XP_RUNE.get());
        player.m_21008_(InteractionHand.MAIN_HAND, rune);

        ItemRegistry.XP_RUNE.get().m_7203_(GAME.level, player, InteractionHand.MAIN_HAND);
        for (int i = 0; i < 40; i++)
            player.m_8119_();

        assertEquals(1, rune.m_41613_());
        // The use has ended even though no rune was taken.
        assertFalse(player.m_6117_());
    }

    @Test
    void theLayersPropertyReadsTheRuneType() {
        ItemStack rune = new ItemStack(ItemRegistry.XP_RUNE.get());
        rune.m_41784_().m_128405_("type", 3);

        // With a player as holder, the property returns the tag's value, 3.
        assertEquals(3, ItemProperties.getProperty(ItemRegistry.XP_RUNE.get(), id("layers")).unclampedCall(rune, GAME.client.f_91073_, GAME.clientPlayer, 0));
        // A rune held by any other living entity reads as untyped.
        MagicStoneEntity stone = new MagicStoneEntity(GAME.client.f_91073_, 0, 64, 0, 0, 0, GAME.clientPlayer);
        assertEquals(0, ItemProperties.getProperty(ItemRegistry.XP_RUNE.get(), id("layers")).unclampedCall(rune, GAME.client.f_91073_, stone, 0));
    }

    private static List<ItemStack> roll(String table, int times) {
        List<ItemStack> runes = new ArrayList<>();
        // Reseeding before every roll makes each table draw the same sequence on every run, so the
        // emptiness checks are repeatable.
        GAME.level.f_46441_.setSeed(7);
        // Each roll uses the chest context with its origin at the zero vector and keeps only XP
        // runes from the drops.
        for (int i = 0; i < times; i++)
            GAME.server.m_278653_().m_278676_(new ResourceLocation(table)).m_287195_(new LootParams.Builder(GAME.level).m_287286_(LootContextParams.f_81460_, Vec3.f_82478_).m_287235_(LootContextParamSets.f_81411_))
                    .stream().filter(stack -> stack.m_41720_() == ItemRegistry.XP_RUNE.get()).forEach(runes::add);
        return runes;
    }

    @Test
    void rareAndLegendaryChestsGetTypedRunesAndOtherTablesNone() {
        List<ItemStack> rare = roll("some_mod:chests/tower_rare_loot", 40);
        List<ItemStack> legendary = roll("some_mod:chests/legendary", 40);

        assertFalse(rare.isEmpty());
        assertFalse(legendary.isEmpty());
        rare.forEach(stack -> assertTrue(stack.m_41783_().m_128451_("type") >= 1 && stack.m_41783_().m_128451_("type") <= 4));
        // Neither the vanilla dungeon chest nor the zombie drop table gives a rune in 40 rolls.
        assertTrue(roll("minecraft:chests/simple_dungeon", 40).isEmpty());
        assertTrue(roll("minecraft:entities/rare_zombie", 40).isEmpty());
    }
}
