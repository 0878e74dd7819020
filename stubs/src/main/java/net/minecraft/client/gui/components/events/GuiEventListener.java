// Stand-in for Minecraft 1.20.1: net.minecraft.client.gui.components.events.GuiEventListener, written from this mod's calls.
package net.minecraft.client.gui.components.events;

public interface GuiEventListener {
    /** mouseClicked: true when handled. */
    default boolean m_6375_(double mouseX, double mouseY, int button) { return false; }

    /** isMouseOver. */
    default boolean m_5953_(double mouseX, double mouseY) { return false; }
}
