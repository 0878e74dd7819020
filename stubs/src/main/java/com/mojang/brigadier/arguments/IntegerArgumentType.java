// Stand-in for Mojang's brigadier: com.mojang.brigadier.arguments.IntegerArgumentType, written from this mod's calls.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class IntegerArgumentType implements ArgumentType<Integer> {
    /**
     * There is no integer(min, max) overload or bound check here, unlike brigadier.
     */
    public static IntegerArgumentType integer() { return new IntegerArgumentType(); }

    public static int getInteger(CommandContext<?> context, String name) { return context.getArgument(name, int.class); }

    @Override
    public Integer parse(String word) throws CommandSyntaxException {
        try {
            return Integer.parseInt(word);
        } catch (NumberFormatException e) {
            throw new CommandSyntaxException(word.matches("[0-9.-]+") ? "Invalid integer '" + word + "'" : "Expected integer");
        }
    }
}
