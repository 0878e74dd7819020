// Stand-in for the relics library: it.hurts.sskirillss.relics.utils.RenderUtils, written from this mod's calls.
package it.hurts.sskirillss.relics.utils;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;

import it.hurts.sskirillss.relics.utils.data.AnimationData;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.GameRenderer;

import org.apache.commons.lang3.tuple.Pair;
import org.joml.Matrix4f;

/** Draws the current shader texture as a quad centred on (x, y). */
public class RenderUtils {
    public static void renderTextureFromCenter(PoseStack poseStack, float x, float y, float width, float height, float scale) {
        renderTextureFromCenter(poseStack, x, y, 0, 0, width, height, width, height, scale);
    }

    /** The (u, v, width, height) region of a texWidth x texHeight texture. */
    public static void renderTextureFromCenter(PoseStack poseStack, float x, float y, float u, float v, float texWidth, float texHeight, float width, float height, float scale) {
        poseStack.m_85836_();
        poseStack.m_252880_(x, y, 0);
        poseStack.m_85841_(scale, scale, scale);
        Matrix4f m = poseStack.m_85850_().m_252922_();
        float w = width / 2, h = height / 2, u0 = u / texWidth, v0 = v / texHeight, u1 = (u + width) / texWidth, v1 = (v + height) / texHeight;
        RenderSystem.setShader(GameRenderer::m_172820_);
        BufferBuilder builder = Tesselator.m_85913_().m_85915_();
        builder.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85819_);
        builder.m_252986_(m, -w, h, 0).m_7421_(u0, v1).m_85950_(1, 1, 1, 1).m_5752_();
        builder.m_252986_(m, w, h, 0).m_7421_(u1, v1).m_85950_(1, 1, 1, 1).m_5752_();
        builder.m_252986_(m, w, -h, 0).m_7421_(u1, v0).m_85950_(1, 1, 1, 1).m_5752_();
        builder.m_252986_(m, -w, -h, 0).m_7421_(u0, v0).m_85950_(1, 1, 1, 1).m_5752_();
        Tesselator.m_85913_().m_85914_();
        poseStack.m_85849_();
    }

    /** Frames stack downwards in the texture; the frame shown follows the client player's age in ticks. */
    public static void renderAnimatedTextureFromCenter(PoseStack poseStack, float x, float y, float texWidth, float texHeight, float width, float height, float scale, AnimationData animation) {
        var player = Minecraft.m_91087_().f_91074_;
        int total = animation.getFrames().stream().mapToInt(Pair::getRight).sum();
        int t = player == null || total == 0 ? 0 : player.f_19797_ % total, frame = 0;
        for (Pair<Integer, Integer> f : animation.getFrames()) {
            frame = f.getLeft();
            if ((t -= f.getRight()) < 0) break;
        }
        renderTextureFromCenter(poseStack, x, y, 0, frame * height, texWidth, texHeight, width, height, scale);
    }
}
