// Stand-in for Minecraft 1.20.1: net.minecraft.client.gui.screens.Screen, written from this mod's calls.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.network.chat.Component;

public abstract class Screen {
    protected Minecraft f_96541_;
    /** Width and height, under both names (the mixins read width/height). */
    public int f_96543_, f_96544_, width, height;
    private final List<GuiEventListener> children = new ArrayList<>();
    private final List<AbstractWidget> renderables = new ArrayList<>();

    protected Screen(Component title) {}

    /** Host-only: what Minecraft.setScreen does; sizes the screen and builds its widgets anew. */
    public void init(Minecraft minecraft, int width, int height) {
        f_96541_ = minecraft;
        f_96543_ = this.width = width;
        f_96544_ = this.height = height;
        m_169413_();
        m_7856_();
    }

    protected void m_7856_() {}

    public void m_86600_() {}

    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        for (AbstractWidget w : renderables) w.m_88315_(g, mouseX, mouseY, partialTick);
    }

    /** renderBackground: the dark gradient over the whole screen. */
    public void m_280273_(GuiGraphics g) { g.m_280120_(0, 0, f_96543_, f_96544_, 0, 0xC0101010, 0xD0101010); }

    protected <T extends AbstractWidget> T m_142416_(T widget) {
        children.add(widget);
        renderables.add(widget);
        return widget;
    }

    protected void m_169413_() {
        children.clear();
        renderables.clear();
    }

    public List<? extends GuiEventListener> m_6702_() { return children; }

    public Optional<GuiEventListener> m_94729_(double mouseX, double mouseY) {
        for (GuiEventListener c : children) if (c.m_5953_(mouseX, mouseY)) return Optional.of(c);
        return Optional.empty();
    }

    /** mouseClicked: the first child that takes the click handles it. */
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        for (GuiEventListener c : List.copyOf(children)) if (c.m_6375_(mouseX, mouseY, button)) return true;
        return false;
    }

    public boolean m_7043_() { return true; }

}
