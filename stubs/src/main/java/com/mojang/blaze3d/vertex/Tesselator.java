// Stand-in for Minecraft 1.20.1: com.mojang.blaze3d.vertex.Tesselator, written from this mod's calls.
package com.mojang.blaze3d.vertex;

import com.mojang.blaze3d.systems.RenderSystem;

public class Tesselator {
    private static final Tesselator INSTANCE = new Tesselator();
    private final BufferBuilder builder = new BufferBuilder();
    /** Host-readable: how many batches were drawn, and the shader colour of the last one. */
    public int draws;
    public float[] color;

    public static Tesselator m_85913_() { return INSTANCE; }

    public static Tesselator getInstance() { return m_85913_(); }

    public BufferBuilder m_85915_() { return builder; }

    public BufferBuilder getBuilder() { return m_85915_(); }

    public void m_85914_() {
        builder.end();
        draws++;
        color = RenderSystem.getShaderColor().clone();
    }

    public void end() { m_85914_(); }
}
