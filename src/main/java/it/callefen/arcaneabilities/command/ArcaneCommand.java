/*
 * Registers the command arcane_abilities, usable only by sources for which m_6761_(2) is true,
 * which takes an integer amount, an action and an entity selector in that order. The single
 * executor applies the action to the skill points of every selected player through
 * PlayerSkillsUtils and reports how many players it handled.
 */
package it.callefen.arcaneabilities.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;

import it.callefen.arcaneabilities.capability.skills.PlayerSkillsUtils;

import java.util.Collection;
import java.util.Objects;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.server.command.EnumArgument;

public class ArcaneCommand {
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // Nesting fixes the argument order skillPoints, action, players; only the full chain of
        // three has an executor, so shorter forms do not run.
        dispatcher.register(
                Commands.<CommandSourceStack>m_82127_("arcane_abilities")
                        .requires(sender -> sender.m_6761_(2))
                        .then(Commands.m_82129_("skillPoints", IntegerArgumentType.integer())
                                .then(Commands.m_82129_("action",
                                        EnumArgument.enumArgument(CommandAction.class))
                                        .then(Commands.m_82129_("players",
                                                        EntityArgument.m_91470_())
                                                .executes(c -> {
                                                    int points = IntegerArgumentType.getInteger(c, "skillPoints");
                                                    CommandAction action = Objects
                                                            .requireNonNull(
                                                                    c.getArgument("action", CommandAction.class));
                                                    Collection<ServerPlayer> players = EntityArgument
                                                            .m_91477_(c,
                                                                    "players");

                                                    // Every selected player gets the same amount, each
                                                    // handled on its own.
                                                    for (ServerPlayer player : players) {
                                                        switch (action) {
                                                            case SET:
                                                                PlayerSkillsUtils.setSkillPoints(player,
                                                                        points);
                                                                break;
                                                            case ADD:
                                                                // ADD and TAKE read the current total and write the
                                                                // result back; nothing clamps it, so taking 10 from
                                                                // 3 passes -7 to setSkillPoints.
                                                                PlayerSkillsUtils.setSkillPoints(player,
                                                                        PlayerSkillsUtils
                                                                                .getSkillPoints(player)
                                                                                + points);
                                                                break;
                                                            case TAKE:
                                                                PlayerSkillsUtils.setSkillPoints(player,
                                                                        PlayerSkillsUtils
                                                                                .getSkillPoints(player)
                                                                                - points);
                                                                break;
                                                            // Each of the three constants has a case, so this
                                                            // branch is reached only by a constant without one.
                                                            default:
                                                                throw new IllegalArgumentException(
                                                                        "Unknown action: " + action);
                                                        }
                                                    }

                                                    // The number of selected players is the command's
                                                    // result, for example 3 when three players match.
                                                    return players.size();
                                                })))));
    }

    /**
     * SET overwrites the total; ADD and TAKE change it by the given amount.
     */
    public enum CommandAction {
        SET, ADD, TAKE
    }
}
