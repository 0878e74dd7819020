// Stand-in for Minecraft 1.20.1: net.minecraft.client.gui.components.AbstractButton, written from this mod's calls.
package net.minecraft.client.gui.components;

public abstract class AbstractButton extends AbstractWidget {
    public AbstractButton(int x, int y, int width, int height) { super(x, y, width, height); }

    /** onPress. */
    public abstract void m_5691_();

    public void m_5716_(double mouseX, double mouseY) { m_5691_(); }
}
