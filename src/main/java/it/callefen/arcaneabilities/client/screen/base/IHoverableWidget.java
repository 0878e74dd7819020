/*
 * Contract for widgets that draw their own hover content, given graphics and mouse position.
 */
package it.callefen.arcaneabilities.client.screen.base;

import net.minecraft.client.gui.GuiGraphics;

public interface IHoverableWidget {
    void onHovered(final GuiGraphics guiGraphics, final int mouseX, final int mouseY);
}
