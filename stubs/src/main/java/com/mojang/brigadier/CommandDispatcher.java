// Stand-in for Mojang's brigadier: com.mojang.brigadier.CommandDispatcher, written from this mod's calls.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommandDispatcher<S> {
    private final CommandNode<S> root = new CommandNode<>("", null, s -> true, null);

    public CommandNode<S> getRoot() { return root; }

    public CommandNode<S> register(LiteralArgumentBuilder<S> command) {
        CommandNode<S> node = command.build();
        root.addChild(node);
        return node;
    }

    /**
     * Walks the space-separated words down the tree: a word naming a literal child takes that child, else each argument
     * child tries to parse it. Children whose requirement the source fails are skipped, so a command the source may not
     * use is an unknown command. Runs the command of the node the last word reaches and returns its result.
     */
    public int execute(String input, S source) throws CommandSyntaxException {
        Map<String, Object> arguments = new HashMap<>();
        CommandNode<S> node = root;
        int cursor = 0;
        for (String word : input.split(" ", -1)) {
            CommandNode<S> literal = node.getChild(word);
            List<CommandNode<S>> relevant = literal != null && literal.getType() == null ? List.of(literal)
                    : node.getChildren().stream().filter(c -> c.getType() != null).toList();
            List<CommandSyntaxException> errors = new ArrayList<>();
            CommandNode<S> next = null;
            for (CommandNode<S> child : relevant) {
                if (!child.canUse(source)) continue;
                try {
                    if (child.getType() != null) arguments.put(child.getName(), child.getType().parse(word));
                    next = child;
                    break;
                } catch (CommandSyntaxException e) {
                    errors.add(e);
                }
            }
            if (next == null) throw errors.size() == 1 ? errors.get(0).at(input, cursor)
                    : new CommandSyntaxException(node == root ? "Unknown command" : "Incorrect argument for command", input, cursor);
            node = next;
            cursor += word.length() + 1;
        }
        if (node.getCommand() == null) throw new CommandSyntaxException("Unknown command", input, input.length());
        return node.getCommand().run(new CommandContext<>(source, arguments));
    }
}
