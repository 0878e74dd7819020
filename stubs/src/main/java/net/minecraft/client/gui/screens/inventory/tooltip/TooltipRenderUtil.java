// Stand-in for Minecraft 1.20.1 (Forge): net.minecraft.client.gui.screens.inventory.tooltip.TooltipRenderUtil, written from this mod's calls.
package net.minecraft.client.gui.screens.inventory.tooltip;

import net.minecraft.client.gui.GuiGraphics;

public class TooltipRenderUtil {
    /** The background (3 pixels around the box) and its four border lines, at depth z. */
    public static void renderTooltipBackground(GuiGraphics g, int x, int y, int width, int height, int z, int backgroundTop, int backgroundBottom, int borderTop, int borderBottom) {
        g.m_280120_(x - 3, y - 3, x + width + 3, y + height + 3, z, backgroundTop, backgroundBottom);
        g.m_280120_(x - 3, y - 2, x - 2, y + height + 2, z, borderTop, borderBottom);
        g.m_280120_(x + width + 2, y - 2, x + width + 3, y + height + 2, z, borderTop, borderBottom);
        g.m_280120_(x - 3, y - 3, x + width + 3, y - 2, z, borderTop, borderTop);
        g.m_280120_(x - 3, y + height + 2, x + width + 3, y + height + 3, z, borderBottom, borderBottom);
    }
}
