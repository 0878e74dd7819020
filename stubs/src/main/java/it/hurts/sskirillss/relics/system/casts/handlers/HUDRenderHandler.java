// Stand-in for the relics library: it.hurts.sskirillss.relics.system.casts.handlers.HUDRenderHandler, written from this mod's calls.
package it.hurts.sskirillss.relics.system.casts.handlers;

import it.hurts.sskirillss.relics.system.casts.abilities.AbilityReference;

import java.util.ArrayList;
import java.util.List;

/** The ability bar of the HUD: the player's castable abilities and the selected one (what the mod's accessor reads). */
public class HUDRenderHandler {
    /** Host-readable: the abilities on the bar. */
    public static final List<AbilityReference> ABILITIES = new ArrayList<>();
    private static int selectedIndex;

    private static AbilityReference getAbilityByIndex(int index) { return index >= 0 && index < ABILITIES.size() ? ABILITIES.get(index) : null; }

    /** The index offset from the selected one, wrapping around the bar. */
    private static int getRelativeIndex(int offset) { return ABILITIES.isEmpty() ? 0 : Math.floorMod(selectedIndex + offset, ABILITIES.size()); }
}
