// Stand-in for Minecraft 1.20.1: com.mojang.blaze3d.vertex.BufferBuilder, written from this mod's calls.
package com.mojang.blaze3d.vertex;

/** Counts the vertices it is given in the batch being built. */
public class BufferBuilder implements VertexConsumer {
    private boolean building;
    private int vertices;

    public void m_166779_(VertexFormat.Mode mode, VertexFormat format) {
        if (building) throw new IllegalStateException("Already building!");
        building = true;
        vertices = 0;
    }

    public void begin(VertexFormat.Mode mode, VertexFormat format) { m_166779_(mode, format); }

    public boolean m_85732_() { return building; }

    /** Ends the batch (the stand-in of handing it to the GPU). */
    public void end() {
        if (!building) throw new IllegalStateException("Not building!");
        building = false;
        vertices = 0;
    }

    public VertexConsumer m_5483_(double x, double y, double z) { return this; }

    public VertexConsumer m_6122_(int r, int g, int b, int a) { return this; }

    public VertexConsumer m_7421_(float u, float v) { return this; }

    public void m_5752_() { vertices++; }

    /** Host-only: vertices of the open batch, and vertices of all ended batches. */
    public int vertexCount() { return vertices; }
}
