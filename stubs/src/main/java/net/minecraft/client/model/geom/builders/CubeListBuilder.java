// Stand-in for Minecraft 1.20.1: net.minecraft.client.model.geom.builders.CubeListBuilder, written for the mod's ModelMagicStone.
package net.minecraft.client.model.geom.builders;

import java.util.ArrayList;
import java.util.List;

public class CubeListBuilder {
    final List<float[]> boxes = new ArrayList<>();
    private int u, v;

    public static CubeListBuilder m_171558_() { return new CubeListBuilder(); }

    public CubeListBuilder m_171514_(int u, int v) {
        this.u = u;
        this.v = v;
        return this;
    }

    /** addBox: origin and size in pixels, textured from the current offset. */
    public CubeListBuilder m_171481_(float x, float y, float z, float width, float height, float depth) {
        boxes.add(new float[]{u, v, x, y, z, width, height, depth});
        return this;
    }
}
