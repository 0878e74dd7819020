// Stand-in for Minecraft 1.20.1: com.mojang.blaze3d.vertex.VertexConsumer, written from this mod's calls.
package com.mojang.blaze3d.vertex;

import org.joml.Matrix4f;
import org.joml.Vector4f;

/**
 * Only position, colour, texture and end of vertex are abstract here; Minecraft's interface also
 * requires overlay, light and normal setters.
 */
public interface VertexConsumer {
    VertexConsumer m_5483_(double x, double y, double z);

    VertexConsumer m_6122_(int r, int g, int b, int a);

    VertexConsumer m_7421_(float u, float v);

    void m_5752_();

    /** Position transformed by the matrix. */
    default VertexConsumer m_252986_(Matrix4f matrix, float x, float y, float z) {
        Vector4f v = matrix.transform(new Vector4f(x, y, z, 1));
        return m_5483_(v.x, v.y, v.z);
    }

    default VertexConsumer m_85950_(float r, float g, float b, float a) { return m_6122_((int) (r * 255), (int) (g * 255), (int) (b * 255), (int) (a * 255)); }

    /** A whole vertex, as models write it; overlay, light and normal are not kept. */
    default void m_5954_(float x, float y, float z, float r, float g, float b, float a, float u, float v, int overlay, int light, float nx, float ny, float nz) {
        m_5483_(x, y, z);
        m_85950_(r, g, b, a);
        m_7421_(u, v);
        m_5752_();
    }

    default VertexConsumer vertex(Matrix4f matrix, float x, float y, float z) { return m_252986_(matrix, x, y, z); }

    default VertexConsumer color(int r, int g, int b, int a) { return m_6122_(r, g, b, a); }

    default VertexConsumer color(float r, float g, float b, float a) { return m_85950_(r, g, b, a); }

    default VertexConsumer uv(float u, float v) { return m_7421_(u, v); }

    default void endVertex() { m_5752_(); }
}
