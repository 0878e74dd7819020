/*
 * Drives the skills screen opened from the grimoire block as the client player. It clicks the
 * screen's widgets and checks skill points, levels, toggles and category on both the client and
 * the server player. The helpers open the screen by using the block, collect widgets of one type
 * from the screen's children, and click a widget one pixel inside its corner. Two further tests
 * call the server's button handler directly. They check that an upgrade charges the upgrade cost
 * and that buying is refused until a skill's parent is bought.
 */
package it.callefen.arcaneabilities;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import it.callefen.arcaneabilities.capability.PlayerUtils;
import it.callefen.arcaneabilities.capability.skills.PlayerSkillsUtils;
import it.callefen.arcaneabilities.client.screen.SkillsScreen;
import it.callefen.arcaneabilities.client.screen.widget.CategoryWidget;
import it.callefen.arcaneabilities.client.screen.widget.ExitWidget;
import it.callefen.arcaneabilities.client.screen.widget.HelpWidget;
import it.callefen.arcaneabilities.client.screen.widget.LevelUpWidget;
import it.callefen.arcaneabilities.client.screen.widget.SkillWidget;
import it.callefen.arcaneabilities.client.screen.widget.SwipeWidget;
import it.callefen.arcaneabilities.init.BlockRegistry;
import it.callefen.arcaneabilities.network.messages.SkillsButtonMessage;
import it.callefen.arcaneabilities.utils.CapabilityUtils;

import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractButton;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

class SkillsScreenTest extends TestGame {

    /**
     * Places the grimoire in the client level and runs the block's use as the client player. The
     * open screen is then cast to SkillsScreen, so the cast throws if the use opened something
     * else.
     */
    private static SkillsScreen openGrimoire() {
        BlockPos pos = new BlockPos(3, 70, 3);
        BlockState grimoire = BlockRegistry.SKILLS_GRIMOIRE.get().m_49966_();
        GAME.client.f_91073_.m_46597_(pos, grimoire);
        grimoire.m_60734_().m_6227_(grimoire, GAME.client.f_91073_, pos, GAME.clientPlayer, InteractionHand.MAIN_HAND,
                new BlockHitResult(new Vec3(3.5, 71, 3.5), Direction.UP, pos, false));
        return (SkillsScreen) GAME.client.f_91080_;
    }

    private static <T> List<T> widgets(SkillsScreen screen, Class<T> type) {
        return screen.m_6702_().stream().filter(type::isInstance).map(type::cast).toList();
    }

    /**
     * Throws if no skill widget with that id is on the screen, for example after the category has
     * changed.
     */
    private static SkillWidget skill(SkillsScreen screen, String id) {
        return widgets(screen, SkillWidget.class).stream().filter(widget -> widget.getSkill().getId().equals(id)).findFirst().orElseThrow();
    }

    /**
     * Left-clicks one pixel inside the widget's top-left corner, so the click lands on the widget
     * whatever its size.
     */
    private static void click(SkillsScreen screen, AbstractButton widget) {
        screen.m_6375_(widget.m_252754_() + 1, widget.m_252907_() + 1, 0);
    }

    @Test
    void theGrimoireOpensTheScreenWhereSkillsAreBoughtToggledUpgradedAndLevelledOnTheServer() throws CommandSyntaxException {
        // This test uses the shared server player, so it resets skills first and puts the category
        // back at the end.
        ServerPlayer player = GAME.player;
        CapabilityUtils.getSkillsCapability(player).resolve().orElseThrow().resetSkills();
        PlayerSkillsUtils.setCategory(player, "mining");
        PlayerUtils.setSkillValue(player, "miningLvl", 30);
        PlayerSkillsUtils.setSkillPoints(player, 20);

        SkillsScreen screen = openGrimoire();
        assertEquals(11, widgets(screen, SkillWidget.class).size());
        assertEquals(2, widgets(screen, CategoryWidget.class).size());
        // A product of 1 means each of the four widget types appears exactly once.
        assertEquals(1, widgets(screen, LevelUpWidget.class).size() * widgets(screen, ExitWidget.class).size()
                * widgets(screen, HelpWidget.class).size() * widgets(screen, SwipeWidget.class).size());
        // One tick and one render must run without error before any click.
        screen.m_86600_();
        GuiGraphics graphics = new GuiGraphics();
        screen.m_88315_(graphics, 0, 0, 0.5f);
        assertTrue(graphics.m_280168_().clear());

        // A locked skill is not bought; buying goes through the channel to the server and back.
        click(screen, skill(screen, "m_skill_2"));
        assertFalse(PlayerSkillsUtils.isSkillPurchasedById(player, "m_skill_2"));
        // Once m_skill_1 is bought, m_skill_2 and then m_skill_6 can be bought. Points drop by 1,
        // 3 and 3, from 20 to 13.
        click(screen, skill(screen, "m_skill_1"));
        click(screen, skill(screen, "m_skill_2"));
        click(screen, skill(screen, "m_skill_6"));
        assertTrue(PlayerSkillsUtils.isSkillPurchasedById(player, "m_skill_6"));
        assertTrue(PlayerSkillsUtils.isSkillActiveById(player, "m_skill_6"));
        assertEquals(1, PlayerSkillsUtils.getSkillLevelById(player, "m_skill_6"));
        assertEquals(20 - 1 - 3 - 3, PlayerSkillsUtils.getSkillPoints(player));
        // The client copy shows the same 13, so the server's result has been synced back.
        assertEquals(13, PlayerSkillsUtils.getSkillPoints(GAME.clientPlayer));

        // Each press of the swipe widget moves to the next click mode. The first press gives
        // "swipe", where a skill click toggles it; the second gives the mode in which a click
        // upgrades; the third returns to "buy".
        SwipeWidget mode = widgets(screen, SwipeWidget.class).get(0);
        double damage = GAME.clientPlayer.m_21051_(Attributes.f_22281_).m_22115_();
        click(screen, mode);
        assertEquals("swipe", PlayerSkillsUtils.getSwipe(GAME.clientPlayer));
        click(screen, skill(screen, "m_skill_1"));
        assertFalse(PlayerSkillsUtils.isSkillActiveById(GAME.clientPlayer, "m_skill_1"));
        // Switching m_skill_1 off leaves the base attack damage at 1.5 times the value read
        // before.
        assertEquals(damage * 1.5, GAME.clientPlayer.m_21051_(Attributes.f_22281_).m_22115_(), 1e-9);

        click(screen, mode);
        click(screen, skill(screen, "m_skill_6"));
        assertEquals(2, PlayerSkillsUtils.getSkillLevelById(GAME.clientPlayer, "m_skill_6"));
        // Upgrading m_skill_6 from level 1 to 2 costs 1 point here, taking the points from 13 to
        // 12.
        assertEquals(12, PlayerSkillsUtils.getSkillPoints(GAME.clientPlayer));
        click(screen, mode);
        assertEquals("buy", PlayerSkillsUtils.getSwipe(GAME.clientPlayer));

        // Level 30 costs 30 / 5 + 1 = 7 points.
        click(screen, widgets(screen, LevelUpWidget.class).get(0));
        assertEquals(31, PlayerUtils.getSkillValue(GAME.clientPlayer, "miningLvl"));
        // 12 - 7 leaves 5.
        assertEquals(5, PlayerSkillsUtils.getSkillPoints(GAME.clientPlayer));
        // At level 31 the cost is 31 / 5 + 1 = 7, more than the 5 left, so this click changes
        // nothing.
        click(screen, widgets(screen, LevelUpWidget.class).get(0));
        assertEquals(31, PlayerUtils.getSkillValue(GAME.clientPlayer, "miningLvl"));

        // Pressing a widget built for "magic" leaves the category at "mining".
        new CategoryWidget(0, 0, screen, "magic").m_5691_();
        assertEquals("mining", screen.category);
        click(screen, widgets(screen, CategoryWidget.class).get(1));
        assertEquals("fight", screen.category);
        // Switching category rebuilds the skill widgets, so only fight skills are listed now.
        assertTrue(widgets(screen, SkillWidget.class).stream().allMatch(widget -> widget.getSkill().getId().startsWith("f_skill_")));

        // What the screen changed reaches the server player, and a following server change keeps it.
        GAME.run("arcane_abilities 1 ADD @a");
        // The command adds one point on the server (5 + 1 = 6 below), and the changes made on the
        // screen are still there afterwards.
        assertFalse(PlayerSkillsUtils.isSkillActiveById(player, "m_skill_1"));
        assertEquals(2, PlayerSkillsUtils.getSkillLevelById(player, "m_skill_6"));
        assertEquals(31, PlayerUtils.getSkillValue(player, "miningLvl"));
        assertEquals("fight", PlayerSkillsUtils.getCategory(player));
        assertEquals(6, PlayerSkillsUtils.getSkillPoints(player));
        // The whole capability NBT is equal on both sides, so the client and server copies match
        // in every field.
        assertEquals(CapabilityUtils.getSkillsCapability(player).resolve().orElseThrow().serializeNBT(),
                CapabilityUtils.getSkillsCapability(GAME.clientPlayer).resolve().orElseThrow().serializeNBT());

        click(screen, widgets(screen, ExitWidget.class).get(0));
        assertNull(GAME.client.f_91080_);
        // The help widget is taken from the old screen's list but clicked on the newly opened
        // screen, and that click closes the screen.
        click(openGrimoire(), widgets(screen, HelpWidget.class).get(0));
        assertNull(GAME.client.f_91080_);
        // Restores the shared player's category for the tests that run after this one.
        PlayerSkillsUtils.setCategory(player, "mining");
    }

    @Test
    void anUpgradeNeedsItsUpgradeCostNotItsBuyCost() {
        ServerPlayer player = TestGame.join("Upgrader");
        // Both skills are marked bought directly, without paying.
        PlayerSkillsUtils.setSkillPurchasedById(player, "f_skill_1", true);
        PlayerSkillsUtils.setSkillPurchasedById(player, "f_skill_4", true);
        PlayerSkillsUtils.setSkillPoints(player, 3);
        PlayerSkillsUtils.setSwipe(player, "upgrade");

        // With exactly 3 points in "upgrade" mode, the handler raises f_skill_4 to level 1 and
        // takes all 3, so the upgrade cost is what gets charged.
        SkillsButtonMessage.handleButtonAction(player, "f_skill_4");
        assertEquals(1, PlayerSkillsUtils.getSkillLevelById(player, "f_skill_4"));
        assertEquals(0, PlayerSkillsUtils.getSkillPoints(player));
    }

    @Test
    void aSkillIsOpenOnlyWhenNothingLeadsToItOrItsParentIsBought() {
        ServerPlayer player = TestGame.join("Learner");
        PlayerSkillsUtils.setSkillPoints(player, 20);

        // With nothing bought, f_skill_1 is open and f_skill_3 is not.
        assertTrue(PlayerSkillsUtils.isConnectedSkillUnlocked(player, "f_skill_1"));
        assertFalse(PlayerSkillsUtils.isConnectedSkillUnlocked(player, "f_skill_3"));

        PlayerSkillsUtils.setSwipe(player, "buy");
        // Buying the locked f_skill_3 is refused, and the 20 points stay.
        SkillsButtonMessage.handleButtonAction(player, "f_skill_3");
        assertFalse(PlayerSkillsUtils.isSkillPurchasedById(player, "f_skill_3"));
        assertEquals(20, PlayerSkillsUtils.getSkillPoints(player));

        // Buying f_skill_1 opens f_skill_3, so f_skill_1 leads to it.
        SkillsButtonMessage.handleButtonAction(player, "f_skill_1");
        assertTrue(PlayerSkillsUtils.isConnectedSkillUnlocked(player, "f_skill_3"));
    }
}
