// Stand-in for the relics library: it.hurts.sskirillss.relics.client.screen.description.widgets.base.AbstractDescriptionWidget, written from this mod's calls.
package it.hurts.sskirillss.relics.client.screen.description.widgets.base;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractButton;

public abstract class AbstractDescriptionWidget extends AbstractButton {
    protected final Minecraft MC = Minecraft.m_91087_();

    public AbstractDescriptionWidget(int x, int y, int width, int height) { super(x, y, width, height); }
}
