// Stand-in for Minecraft 1.20.1: net.minecraft.client.gui.components.AbstractWidget, written from this mod's calls.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.events.GuiEventListener;

public abstract class AbstractWidget implements GuiEventListener {
    private final int x, y;
    protected int f_93618_, f_93619_;
    /** isHovered: set by each render from the mouse position. */
    protected boolean f_93622_;
    public boolean f_93623_ = true, f_93624_ = true;

    public AbstractWidget(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.f_93618_ = width;
        this.f_93619_ = height;
    }

    public int m_252754_() { return x; }

    public int m_252907_() { return y; }

    public int m_5711_() { return f_93618_; }

    public int m_93694_() { return f_93619_; }

    public boolean m_274382_() { return f_93622_; }

    public boolean m_198029_() { return f_93622_; }

    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        if (!f_93624_) return;
        // Hover goes through m_5953_, so an inactive widget is never hovered, unlike Minecraft,
        // which uses the bounds alone.
        f_93622_ = m_5953_(mouseX, mouseY);
        m_87963_(g, mouseX, mouseY, partialTick);
    }

    protected abstract void m_87963_(GuiGraphics g, int mouseX, int mouseY, float partialTick);

    public boolean m_5953_(double mouseX, double mouseY) {
        return f_93623_ && f_93624_ && mouseX >= x && mouseY >= y && mouseX < x + f_93618_ && mouseY < y + f_93619_;
    }

    public boolean m_6375_(double mouseX, double mouseY, int button) {
        if (button != 0 || !m_5953_(mouseX, mouseY)) return false;
        // No click sound is played, unlike Minecraft.
        m_5716_(mouseX, mouseY);
        return true;
    }

    /** onClick. */
    public void m_5716_(double mouseX, double mouseY) {}
}
