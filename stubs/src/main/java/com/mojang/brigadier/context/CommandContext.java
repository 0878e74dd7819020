// Stand-in for Mojang's brigadier: com.mojang.brigadier.context.CommandContext, written from this mod's calls.
package com.mojang.brigadier.context;

import java.util.Map;

public class CommandContext<S> {
    private final S source;
    private final Map<String, Object> arguments;

    public CommandContext(S source, Map<String, Object> arguments) { this.source = source; this.arguments = arguments; }

    public S getSource() { return source; }

    /**
     * Unknown names give null here; brigadier throws IllegalArgumentException.
     */
    @SuppressWarnings("unchecked")
    public <V> V getArgument(String name, Class<V> clazz) { return (V) arguments.get(name); }
}
