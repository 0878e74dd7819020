// Stand-in for Minecraft 1.20.1: net.minecraft.client.gui.GuiGraphics, written from this mod's calls.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;

/** Draws nothing; keeps its pose stack and records what was drawn (public lists are host-readable). */
public class GuiGraphics {
    private final PoseStack pose = new PoseStack();
    public final List<ResourceLocation> blits = new ArrayList<>();
    public final List<String> texts = new ArrayList<>();
    public int fills;

    public PoseStack m_280168_() { return pose; }

    public PoseStack pose() { return m_280168_(); }

    public void m_280163_(ResourceLocation texture, int x, int y, float u, float v, int width, int height, int texWidth, int texHeight) { blits.add(texture); }

    public void m_280411_(ResourceLocation texture, int x, int y, int width, int height, float u, float v, int uWidth, int vHeight, int texWidth, int texHeight) { blits.add(texture); }

    /** fillGradient with a depth; returns nothing, counts one fill. */
    public void m_280120_(int x1, int y1, int x2, int y2, int z, int colorFrom, int colorTo) { fills++; }

    /** drawString: returns the x after the text. */
    public int m_280649_(Font font, FormattedCharSequence text, int x, int y, int color, boolean shadow) {
        texts.add(text.text());
        return x + font.m_92724_(text) + (shadow ? 1 : 0);
    }
}
