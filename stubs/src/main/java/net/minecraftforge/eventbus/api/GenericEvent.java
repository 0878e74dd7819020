// Stand-in for Forge 1.20.1 (47.x): net.minecraftforge.eventbus.api.GenericEvent, written from this mod's calls.
package net.minecraftforge.eventbus.api;

import java.lang.reflect.Type;

/** Reaches only listeners whose declared type argument is this event's generic type. */
public class GenericEvent<T> extends Event {
    private final Class<T> type;

    public GenericEvent(Class<T> type) { this.type = type; }

    public Type getGenericType() { return type; }
}
