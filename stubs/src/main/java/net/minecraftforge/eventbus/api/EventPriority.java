// Stand-in for Forge 1.20.1 (47.x): net.minecraftforge.eventbus.api.EventPriority, written from this mod's calls.
package net.minecraftforge.eventbus.api;

/** Listeners run from HIGHEST to LOWEST. */
public enum EventPriority {
    HIGHEST,
    HIGH,
    NORMAL,
    LOW,
    LOWEST
}
