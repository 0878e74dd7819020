// Stand-in for Forge 1.20.1 (47.x): net.minecraftforge.server.command.EnumArgument, written from this mod's calls.
package net.minecraftforge.server.command;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.Arrays;

/** An argument naming a constant of the enum by its exact name. */
public class EnumArgument<T extends Enum<T>> implements com.mojang.brigadier.arguments.ArgumentType<T> {
    private final Class<T> enumClass;

    private EnumArgument(Class<T> enumClass) { this.enumClass = enumClass; }

    public static <R extends Enum<R>> EnumArgument<R> enumArgument(Class<R> enumClass) { return new EnumArgument<>(enumClass); }

    @Override
    public T parse(String word) throws CommandSyntaxException {
        for (T constant : enumClass.getEnumConstants()) if (constant.name().equals(word)) return constant;
        throw new CommandSyntaxException("Enum constant must be one of " + Arrays.toString(enumClass.getEnumConstants()) + ", found " + word);
    }
}
