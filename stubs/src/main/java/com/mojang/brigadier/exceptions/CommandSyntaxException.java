// Stand-in for Mojang's brigadier: com.mojang.brigadier.exceptions.CommandSyntaxException, written from this mod's calls.
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
    private final String input;
    private final int cursor;

    public CommandSyntaxException(String message) { this(message, null, -1); }

    public CommandSyntaxException(String message, String input, int cursor) { super(message); this.input = input; this.cursor = cursor; }

    /** The same error placed at a cursor in the command line. */
    public CommandSyntaxException at(String input, int cursor) { return new CommandSyntaxException(super.getMessage(), input, cursor); }

    /** The message, then (when the input is known) the position and up to ten characters before it. */
    @Override
    public String getMessage() {
        if (input == null) return super.getMessage();
        return super.getMessage() + " at position " + cursor + ": " + (cursor > 10 ? "..." : "") + input.substring(Math.max(0, cursor - 10), cursor) + "<--[HERE]";
    }
}
