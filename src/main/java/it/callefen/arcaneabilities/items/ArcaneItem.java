package it.callefen.arcaneabilities.items;

/**
 * Marker interface for the mod's own items.
 */
public interface ArcaneItem {}
