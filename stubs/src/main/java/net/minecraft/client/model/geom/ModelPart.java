// Stand-in for Minecraft 1.20.1: net.minecraft.client.model.geom.ModelPart, written from this mod's calls.
package net.minecraft.client.model.geom;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

import org.joml.Matrix4f;
import org.joml.Quaternionf;
import org.joml.Vector4f;

/** A baked part: its pose (pixels and radians), its boxes and its children. */
public final class ModelPart {
    public float f_104200_, f_104201_, f_104202_, f_104203_, f_104204_, f_104205_;
    public boolean f_104207_ = true;
    private final List<Cube> cubes;
    private final Map<String, ModelPart> children;

    public ModelPart(List<Cube> cubes, Map<String, ModelPart> children) {
        this.cubes = cubes;
        this.children = children;
    }

    public ModelPart m_171324_(String name) {
        ModelPart part = children.get(name);
        if (part == null) throw new NoSuchElementException("Can't find part " + name);
        return part;
    }

    /** render: every box's six faces (4 vertices each) into the buffer, then the children. */
    public void m_104306_(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        if (!f_104207_) return;
        poseStack.m_85836_();
        poseStack.m_252880_(f_104200_ / 16, f_104201_ / 16, f_104202_ / 16);
        poseStack.m_252781_(new Quaternionf().rotationZYX(f_104205_, f_104204_, f_104203_));
        Matrix4f matrix = poseStack.m_85850_().m_252922_();
        for (Cube cube : cubes) cube.compile(matrix, buffer, packedLight, packedOverlay, red, green, blue, alpha);
        for (ModelPart child : children.values()) child.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
        poseStack.m_85849_();
    }

    /** A box in pixels with box-UV texture mapping. */
    public static final class Cube {
        // Corner bits: 1 = +x, 2 = +y, 4 = +z. Faces: down, up, west, north, east, south.
        private static final int[][] FACES = {{5, 4, 0, 1}, {3, 2, 6, 7}, {4, 0, 2, 6}, {0, 1, 3, 2}, {1, 5, 7, 3}, {5, 4, 6, 7}};
        private final float x, y, z, w, h, d;
        private final float[][] uvs;

        /**
         * Takes no inflation or mirror flag, unlike Minecraft's Cube, so a box here is never grown
         * or mirrored.
         */
        public Cube(int u, int v, float x, float y, float z, float w, float h, float d, float texWidth, float texHeight) {
            this.x = x;
            this.y = y;
            this.z = z;
            this.w = w;
            this.h = h;
            this.d = d;
            float[][] rects = {{d, 0, d + w, d}, {d + w, 0, d + 2 * w, d}, {0, d, d, d + h}, {d, d, d + w, d + h}, {d + w, d, 2 * d + w, d + h}, {2 * d + w, d, 2 * d + 2 * w, d + h}};
            for (float[] r : rects) for (int i = 0; i < 4; i++) r[i] = ((i % 2 == 0 ? u : v) + r[i]) / (i % 2 == 0 ? texWidth : texHeight);
            this.uvs = rects;
        }

        void compile(Matrix4f matrix, VertexConsumer buffer, int light, int overlay, float r, float g, float b, float a) {
            for (int f = 0; f < 6; f++) for (int k = 0; k < 4; k++) {
                int c = FACES[f][k];
                Vector4f p = matrix.transform(new Vector4f((x + (c & 1) * w) / 16, (y + (c >> 1 & 1) * h) / 16, (z + (c >> 2 & 1) * d) / 16, 1));
                // Every vertex gets a zero normal, unlike Minecraft, whose cubes pass each face's
                // normal turned by the pose's normal matrix, so lighting that reads normals sees
                // none here.
                buffer.m_5954_(p.x, p.y, p.z, r, g, b, a, uvs[f][k == 0 || k == 3 ? 2 : 0], uvs[f][k < 2 ? 1 : 3], overlay, light, 0, 0, 0);
            }
        }
    }
}
