// Stand-in for Mojang's brigadier: com.mojang.brigadier.arguments.ArgumentType, written from this mod's calls.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

public interface ArgumentType<T> {
    /** Reads one word of the command line (the stand-in dispatcher splits on spaces). */
    T parse(String word) throws CommandSyntaxException;
}
