/*
 * Covers the skills capability: its defaults, NBT round trips and migration of old saves, and
 * copying on PlayerEvent.Clone. It also covers syncing between GAME.player and GAME.clientPlayer,
 * the join and respawn sync to a fresh client player, and the arcane_abilities command. skills()
 * resolves the capability or throws, so assertions always work on a live PlayerSkills object.
 * Several tests compare whole serializeNBT() trees, so every field the capability writes must
 * agree on both sides.
 */
package it.callefen.arcaneabilities;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import it.callefen.arcaneabilities.capability.skills.PlayerSkills;
import it.callefen.arcaneabilities.capability.skills.PlayerSkillsUtils;
import it.callefen.arcaneabilities.skills.Skill;
import it.callefen.arcaneabilities.utils.CapabilityUtils;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;

import org.junit.jupiter.api.Test;

class PlayerSkillsTest extends TestGame {

    private static PlayerSkills skills(Player player) {
        // orElseThrow fails the test with NoSuchElementException when the player has no
        // capability, instead of yielding null.
        return CapabilityUtils.getSkillsCapability(player).resolve().orElseThrow();
    }

    @Test
    void everyNewPlayerHasTheDefaultSkillsInFourCategories() {
        ServerPlayer player = TestGame.join("Fresh");

        // Groups by getCategory and counts; four categories of 11 give 44 skills, the same total
        // expected after loading an old save.
        Map<String, Long> perCategory = skills(player).getSkills().stream()
                .collect(Collectors.groupingBy(Skill::getCategory, Collectors.counting()));
        assertEquals(Map.of("mining", 11L, "fight", 11L, "magic", 11L, "player", 11L), perCategory);
    }

    @Test
    void savedDataLoadsBackWithEveryCounterAndSkill() {
        // Obtained through the provider's getCapability with a null side, then given a non-default
        // value through every setter called below.
        PlayerSkills saved = new PlayerSkills.RelicsCapabilityProvider().getCapability(it.callefen.arcaneabilities.init.CapabilityRegistry.DATA, null).resolve().orElseThrow();
        saved.setSkillPoints(7);
        saved.setSkillXp(120);
        saved.setFightLvl(3);
        saved.setCategory("fight");
        saved.setPlayerDamage(2.5);
        saved.setFSkill3Enabled(true);
        // The fifth skill is changed in level, purchased and active, so the round trip must also
        // carry per-skill state, compared through toString.
        Skill skill = saved.getSkills().get(4);
        skill.setLevel(2);
        skill.setPurchased(true);
        skill.setActive(true);

        PlayerSkills loaded = new PlayerSkills.PlayerCapability();
        // Deserialising into a fresh PlayerCapability and serialising again must give an equal tag
        // tree, so nothing written is lost or added on load.
        loaded.deserializeNBT(saved.serializeNBT());

        assertEquals(saved.serializeNBT(), loaded.serializeNBT());
        assertEquals(7, loaded.getSkillPoints());
        assertEquals("fight", loaded.getCategory());
        assertEquals(skill.toString(), loaded.getSkills().get(4).toString());
    }

    @Test
    void anOldSaveGetsMissingSkillsBackAndLosesUnknownOnes() {
        // A hand-built save holds one unknown id and m_skill_1 with purchased set and a
        // connections list naming m_skill_2.
        CompoundTag unknown = new CompoundTag();
        unknown.m_128359_("id", "x_skill_99");
        CompoundTag bought = new CompoundTag();
        bought.m_128359_("id", "m_skill_1");
        bought.m_128379_("purchased", true);
        ListTag connections = new ListTag();
        connections.add(StringTag.m_129297_("m_skill_2"));
        bought.m_128365_("connections", connections);
        ListTag list = new ListTag();
        list.add(unknown);
        list.add(bought);
        CompoundTag save = new CompoundTag();
        save.m_128365_("skills", list);

        PlayerSkills loaded = new PlayerSkills.PlayerCapability();
        loaded.deserializeNBT(save);

        List<String> ids = loaded.getSkills().stream().map(Skill::getId).toList();
        // Loading drops x_skill_99 and adds the 43 missing defaults to the kept m_skill_1, giving
        // 44. m_skill_1 must still come first and still be purchased.
        assertEquals(44, ids.size());
        assertFalse(ids.contains("x_skill_99"));
        assertEquals("m_skill_1", ids.get(0));
        assertTrue(loaded.getSkills().get(0).isPurchased());
    }

    @Test
    void deathAndAReturnFromTheEndKeepTheSkills() {
        ServerPlayer dead = TestGame.join("Dead");
        PlayerSkillsUtils.setSkillPoints(dead, 6);
        // The dead player's capabilities are invalidated before the clone, so the copy must still
        // carry its 6 points.
        dead.invalidateCaps();

        ServerPlayer respawned = TestGame.join("Respawned");
        // The two Clone events pass true and then false, and both must copy the 6 points from the
        // same dead player.
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.Clone(respawned, dead, true));
        assertEquals(6, PlayerSkillsUtils.getSkillPoints(respawned));

        ServerPlayer returned = TestGame.join("Returned");
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.Clone(returned, dead, false));
        assertEquals(6, PlayerSkillsUtils.getSkillPoints(returned));
    }

    @Test
    void aServerChangeReachesTheClientAndAClientChangeReachesTheServer() {
        PlayerSkillsUtils.setSkillPoints(GAME.player, 9);
        PlayerSkillsUtils.setSkillActiveById(GAME.player, "m_skill_8", true);

        // Whole tag trees are compared, so every field, not only the two changed, must match on
        // the client.
        assertEquals(skills(GAME.player).serializeNBT(), skills(GAME.clientPlayer).serializeNBT());

        // Here the change runs the other way, from the client player, and must show on the server
        // player.
        PlayerSkillsUtils.setSkillPoints(GAME.clientPlayer, 3);
        assertEquals(3, PlayerSkillsUtils.getSkillPoints(GAME.player));
        // GAME is static and shared by every test, so m_skill_8 is switched off again before the
        // next test uses GAME.player.
        PlayerSkillsUtils.setSkillActiveById(GAME.player, "m_skill_8", false);
    }

    @Test
    void aJoiningOrRespawningPlayerSeesItsSavedSkillsOnItsClient() {
        UUID uuid = UUID.randomUUID();
        // The server and client players share one random UUID so they stand for the same player on
        // both sides.
        ServerPlayer joining = new ServerPlayer(GAME.level, uuid, "Returning");
        LocalPlayer client = new LocalPlayer(GAME.client.f_91073_, uuid, "Returning");
        // As loaded from the player's save, before it joins.
        skills(joining).setSkillPoints(12);
        skills(joining).getSkills().get(0).setPurchased(true);
        // The new LocalPlayer is swapped into GAME.client for the join, so the sync must reach
        // this client rather than GAME.clientPlayer.
        GAME.client.f_91074_ = client;
        try {
            GAME.server.addPlayer(joining);
            assertEquals(skills(joining).serializeNBT(), skills(client).serializeNBT());

            skills(joining).setSkillPoints(4);
            // The points change after joining and only the respawn event is posted, so the 4 on
            // the client must come from that event.
            MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(joining, false));
            assertEquals(4, PlayerSkillsUtils.getSkillPoints(client));
        } finally {
            // Always puts GAME.clientPlayer back, even when an assertion fails, because later
            // tests read it from the shared GAME.client.
            GAME.client.f_91074_ = GAME.clientPlayer;
        }
    }

    @Test
    void theCommandSetsAddsAndTakesPointsOfEveryPlayer() throws CommandSyntaxException {
        // Counted first, since run must return the number of players each command touched.
        int players = GAME.server.getPlayers().size();

        assertEquals(players, GAME.run("arcane_abilities 4 SET @a"));
        assertEquals(players, GAME.run("arcane_abilities 5 ADD @a"));
        // SET 4 then ADD 5 gives every player 9. TAKE 2 on GAME.player alone leaves it at 7, which
        // its client shows too, while the last player stays at 9.
        GAME.run("arcane_abilities 2 TAKE " + GAME.player.getScoreboardName());

        assertEquals(7, PlayerSkillsUtils.getSkillPoints(GAME.player));
        assertEquals(7, PlayerSkillsUtils.getSkillPoints(GAME.clientPlayer));
        assertEquals(9, PlayerSkillsUtils.getSkillPoints(GAME.server.getPlayers().get(players - 1)));
    }

    @Test
    void theCommandRefusesLowPermissionUnknownAndLowerCaseActions() {
        // A source with permission level 1 must be rejected before the command runs.
        CommandSourceStack lowPermission = CommandSourceStack.player(GAME.player, 1);
        assertThrows(CommandSyntaxException.class, () -> GAME.dispatcher.execute("arcane_abilities 5 ADD @s", lowPermission));

        // Both an unknown word and a lower-case form of a valid action fail with the same message
        // naming the three upper-case choices, so matching is case-sensitive.
        for (String action : new String[] {"give", "add"}) {
            CommandSyntaxException error = assertThrows(CommandSyntaxException.class, () -> GAME.run("arcane_abilities 5 " + action + " @a"));
            assertTrue(error.getMessage().contains("must be one of [SET, ADD, TAKE], found " + action), error.getMessage());
        }
    }
}
