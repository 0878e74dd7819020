// Stand-in for the relics library: it.hurts.sskirillss.relics.client.screen.base.IAutoScaledScreen, written from this mod's calls.
package it.hurts.sskirillss.relics.client.screen.base;

public interface IAutoScaledScreen {
    /** The GUI scale the screen wants; 0 keeps the player's. */
    int getAutoScale();
}
