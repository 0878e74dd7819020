// Stand-in for Forge 1.20.1 (47.x): net.minecraftforge.eventbus.api.IEventBus, written from this mod's calls.
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

public interface IEventBus {
    /** A Class registers its static @SubscribeEvent methods, any other object its non-static ones. */
    void register(Object target);

    /** The event type is the parameter type of the method reference or lambda written at the call. */
    <T extends Event> void addListener(Consumer<T> consumer);

    <T extends Event> void addListener(EventPriority priority, boolean receiveCanceled, Class<T> eventType, Consumer<T> consumer);

    /** Returns whether the event was cancelled. */
    boolean post(Event event);
}
