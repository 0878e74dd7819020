package it.callefen.arcaneabilities.client.screen.base;

import net.minecraft.client.gui.GuiGraphics;

/**
 * Interfaccia per i widget che necessitano di un rendering personalizzato.
 */
public interface ICustomRenderWidget {
    /**
     * Draws the widget in place of the usual widget rendering; partialTicks smooths animation
     * between ticks.
     */
    void customRenderWidget(final GuiGraphics guiGraphics, final int mouseX, final int mouseY, final float partialTicks);
}
