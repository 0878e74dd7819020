package it.callefen.arcaneabilities;

import example.ArcaneServerConsole;

import it.callefen.arcaneabilities.capability.skills.PlayerSkillsUtils;
import it.callefen.arcaneabilities.utils.CapabilityUtils;

import java.util.Random;
import java.util.UUID;
import java.util.function.Predicate;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * The example's start, made once per test run: the mod loads once per JVM, as in the host. Test
 * classes extend this, so the game is up before their own fields are made.
 */
abstract class TestGame {
    static final ArcaneServerConsole GAME = ArcaneServerConsole.start();

    static ResourceLocation id(String path) {
        return new ResourceLocation(ArcaneAbilities.MODID, path);
    }

    /** The default state of a vanilla block, found by its id. */
    static BlockState block(String path) {
        return ForgeRegistries.BLOCKS.getValue(new ResourceLocation(path)).m_49966_();
    }

    /** Seeds the random source so that its next draws pass the given check, as the code will draw them. */
    static void rig(RandomSource random, Predicate<Random> draws) {
        long seed = 0;
        while (!draws.test(new Random(seed)))
            seed++;
        random.setSeed(seed);
    }

    /** Makes exactly one skill of the player active, at the given level. */
    static void only(ServerPlayer player, String skill, int level) {
        CapabilityUtils.getSkillsCapability(player).resolve().orElseThrow().resetSkills();
        PlayerSkillsUtils.setSkillActiveById(player, skill, true);
        PlayerSkillsUtils.setSkillLevelById(player, skill, level);
    }

    /** A further player joining the server, for tests that need one of their own. */
    static ServerPlayer join(String name) {
        ServerPlayer player = new ServerPlayer(GAME.level, UUID.randomUUID(), name);
        GAME.server.addPlayer(player);
        return player;
    }
}
