// Stand-in for Minecraft 1.20.1: net.minecraft.commands.arguments.EntityArgument, written from this mod's calls.
package net.minecraft.commands.arguments;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.Collection;
import java.util.List;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.arguments.selector.EntitySelector;
import net.minecraft.server.level.ServerPlayer;

/** The players() argument: a selector (@a, @p, @s) or a player name. */
public class EntityArgument implements ArgumentType<EntitySelector> {
    public static EntityArgument m_91470_() { return new EntityArgument(); }

    public static Collection<ServerPlayer> m_91477_(CommandContext<CommandSourceStack> context, String name) throws CommandSyntaxException {
        List<ServerPlayer> players = context.getArgument(name, EntitySelector.class).findPlayers(context.getSource());
        if (players.isEmpty()) throw new CommandSyntaxException("No player was found");
        return players;
    }

    @Override
    public EntitySelector parse(String word) throws CommandSyntaxException {
        // Only @a, @p and @s are accepted here, whereas the game's selectors also take @r and
        // bracketed arguments.
        if (word.startsWith("@") && !List.of("@a", "@p", "@s").contains(word)) throw new CommandSyntaxException("Unknown selector type '" + word + "'");
        return new EntitySelector(word);
    }
}
