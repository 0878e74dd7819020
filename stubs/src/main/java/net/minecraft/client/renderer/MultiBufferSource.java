// Stand-in for Minecraft 1.20.1: net.minecraft.client.renderer.MultiBufferSource, written from this mod's calls.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.LinkedHashMap;
import java.util.Map;

public interface MultiBufferSource {
    VertexConsumer m_6299_(RenderType type);

    /** One buffer per render type, begun on first use; endBatch ends them all. */
    public class BufferSource implements MultiBufferSource {
        /** Host-readable: the buffer of each render type asked for. */
        public final Map<RenderType, BufferBuilder> buffers = new LinkedHashMap<>();

        public VertexConsumer m_6299_(RenderType type) {
            BufferBuilder b = buffers.computeIfAbsent(type, t -> new BufferBuilder());
            if (!b.m_85732_()) b.m_166779_(type.mode, type.format);
            return b;
        }

        public void m_109911_() {
            buffers.forEach((type, b) -> {
                if (b.m_85732_()) {
                    type.m_110185_();
                    b.end();
                    type.m_110188_();
                }
            });
        }
    }
}
