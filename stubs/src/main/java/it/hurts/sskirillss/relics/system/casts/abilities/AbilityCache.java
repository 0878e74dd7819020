// Stand-in for the relics library: it.hurts.sskirillss.relics.system.casts.abilities.AbilityCache, written from this mod's calls.
package it.hurts.sskirillss.relics.system.casts.abilities;

public class AbilityCache {
}
