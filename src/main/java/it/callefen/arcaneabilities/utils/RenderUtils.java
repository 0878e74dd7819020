/*
 * Holds render state and vertex helpers for a glowing burst of rays. render gets a buffer for
 * DRAGON_RAYS, whose transparency shard LIGHTNING_TRANSPARENCY blends additively. For each ray it
 * stacks random rotations onto the shared pose and passes the resulting matrix to drawVertices,
 * which writes three triangles that fade toward their tips. STAR, STATE and triangleFan are not
 * used by render.
 */
package it.callefen.arcaneabilities.utils;

import com.mojang.blaze3d.platform.GlStateManager;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.blaze3d.vertex.VertexFormat;
import com.mojang.math.Axis;

import it.callefen.arcaneabilities.client.ABClient;

import java.util.Arrays;
import java.util.List;
import java.util.Random;

import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderStateShard;
import net.minecraft.client.renderer.RenderType;

import org.joml.Matrix4f;

public class RenderUtils {
    /**
     * Additive blending adds the source, scaled by its alpha, to what is already drawn, so
     * overlapping pixels only get brighter. The teardown restores the default blend function so
     * later render types are not left additive.
     */
    public static final RenderStateShard.TransparencyStateShard STATE = new RenderStateShard.TransparencyStateShard("lightning_transparency",
        () -> {
            RenderSystem.enableBlend();
            RenderSystem.blendFunc(GlStateManager.SourceFactor.SRC_ALPHA, GlStateManager.DestFactor.ONE);
        },
        () -> {
            RenderSystem.disableBlend();
            RenderSystem.defaultBlendFunc();
        });
    public static void triangleFan(Runnable center, Runnable... vertices) {
        triangleFan(center, Arrays.asList(vertices));
    }
    /**
     * Emits one triangle per adjacent vertex pair and runs center before each, so n vertices give
     * n-1 triangles: with 4 vertices, 3 triangles and 9 callback runs. Fewer than two vertices
     * emit nothing, and the fan is not closed from the last vertex back to the first unless the
     * caller repeats it.
     */
    public static void triangleFan(Runnable center, List<Runnable> vertices) {
        for (int i = 0; i < vertices.size() - 1; i++) {
            center.run();
            vertices.get(i).run();
            vertices.get(i + 1).run();
        }
    }

    /**
     * Quad-mode type with buffer size 256 that draws with the shader returned by
     * ABClient::getStarShader when it renders; it writes colour but not depth and has the lightmap
     * off.
     */
    public static final RenderType STAR = RenderType.m_173215_("dungeon_echo:star", DefaultVertexFormat.f_85815_, VertexFormat.Mode.QUADS, 256,
        true, false, RenderType.CompositeState.m_110628_()
        .m_110687_(new RenderStateShard.WriteMaskStateShard(true, false))
        .m_110671_(new RenderStateShard.LightmapStateShard(false))
        .m_173292_(new RenderStateShard.ShaderStateShard(ABClient::getStarShader))
        .m_110691_(false)
    );

    /**
     * Same blend setup as STATE; DRAGON_RAYS uses this one.
     */
    public static RenderStateShard.TransparencyStateShard LIGHTNING_TRANSPARENCY = new RenderStateShard.TransparencyStateShard("lightning_transparency", () -> {
        RenderSystem.enableBlend();
        RenderSystem.blendFunc(GlStateManager.SourceFactor.SRC_ALPHA, GlStateManager.DestFactor.ONE);
    }, () -> {
        RenderSystem.disableBlend();
        RenderSystem.defaultBlendFunc();
    });
    
    /**
     * Triangle mode matches drawVertices, which writes three vertices per triangle. Colour is
     * written without depth, so rays do not hide each other.
     */
    public static RenderType DRAGON_RAYS = RenderType.m_173215_("dragon_rays", DefaultVertexFormat.f_85815_, VertexFormat.Mode.TRIANGLES, 1536,
            false, false, RenderType.CompositeState.m_110628_()
                    .m_173292_(new RenderStateShard.ShaderStateShard(GameRenderer::m_172753_))
                    .m_110687_(new RenderStateShard.WriteMaskStateShard(true, false))
                    .m_110685_(LIGHTNING_TRANSPARENCY)
                    .m_110691_(false)
    );

    public static void render(PoseStack poseStack, MultiBufferSource buffer, int color, long seed) {
        float intensity = 0.5f;
        long seedModifier = 10;
        float partialTicks = 0;
        float scale = 1;

        // The seed is fixed, so every call draws the same random sequence and the rays keep the
        // same layout from frame to frame; only the rotationSpeed term moves them.
        Random rng = new Random(432 + seedModifier);
        VertexConsumer vertexConsumer = buffer.m_6299_(DRAGON_RAYS);
        // Paired with the call after the loop, so the rotations applied below do not carry over
        // into the caller's pose.
        poseStack.m_85836_();
        // Grows by 1/200 per game tick; scaled by 90 below, it turns the last rotation 0.45
        // degrees per tick.
        float rotationSpeed = (ClientTickHandler.ticksInGame + partialTicks) / 200f;
        float rootThreeDivTwo = (float) (Math.sqrt(3) / 2f);
        // Unpacks 0xRRGGBB: for 0xFF8000, r = 1, g ≈ 0.502 and b = 0; the top byte is ignored.
        float r = ((color >> 16) & 0xFF) / 255f;
        float g = ((color >> 8) & 0xFF) / 255f;
        float b = (color & 0xFF) / 255f;
        // With intensity 0.5: (0.5 + 0.25) / 2 * 60 = 22.5, truncated to 22 rays.
        int effectCount = (int) ((intensity + (intensity * intensity)) / 2 * 60);
        for (int j = 0; j < effectCount; j++) {
            // Rotations are not reset between iterations, so each ray's six rotations stack on all
            // the earlier ones.
            poseStack.m_252781_(Axis.f_252529_.m_252977_(rng.nextFloat() * 360));
            poseStack.m_252781_(Axis.f_252436_.m_252977_(rng.nextFloat() * 360));
            poseStack.m_252781_(Axis.f_252403_.m_252977_(rng.nextFloat() * 360));
            poseStack.m_252781_(Axis.f_252529_.m_252977_(rng.nextFloat() * 360));
            poseStack.m_252781_(Axis.f_252436_.m_252977_(rng.nextFloat() * 360));
            poseStack.m_252781_(Axis.f_252403_.m_252977_(rng.nextFloat() * 360 + rotationSpeed * 90));
            float lengthFactor = rng.nextFloat() * 20 + 5f;
            float widthFactor = rng.nextFloat() * 2 + 1f;
            // With scale 1, length ends in [0.25, 1.25) and width in [0.05, 0.15).
            lengthFactor *= 0.05f * scale;
            widthFactor *= 0.05f * scale;
            // Taken after this ray's rotations, so its vertices land in the rotated frame.
            Matrix4f transformation = poseStack.m_85850_().m_252922_();

            drawVertices(vertexConsumer, transformation, r, g, b, 0.5f, rootThreeDivTwo, widthFactor, lengthFactor);
        }
        poseStack.m_85849_();
    }

    /**
     * Writes 9 vertices per ray: three triangles, each of the base point and two tips. Base points
     * keep the full alpha and tip points get alpha 0, so each ray fades toward its end. The tips
     * lie 120 degrees apart on a circle of radius widthFactor at height lengthFactor.
     */
    private static void drawVertices(VertexConsumer vertexConsumer, Matrix4f matrix, float red, float green, float blue, float alpha, float rootThreeDivTwo, float widthFactor, float lengthFactor) {
        // Each triangle pairs the tips in the same cyclic order, so all three faces wind the same
        // way.
        vertexConsumer.m_252986_(matrix, 0f, 0f, 0f).m_85950_(red, green, blue, alpha).m_5752_();
        vertexConsumer.m_252986_(matrix, -rootThreeDivTwo * widthFactor, lengthFactor, -0.5f * widthFactor).m_85950_(red, green, blue, 0.0f).m_5752_();
        vertexConsumer.m_252986_(matrix, rootThreeDivTwo * widthFactor, lengthFactor, -0.5f * widthFactor).m_85950_(red, green, blue, 0.0f).m_5752_();

        vertexConsumer.m_252986_(matrix, 0f, 0f, 0f).m_85950_(red, green, blue, alpha).m_5752_();
        vertexConsumer.m_252986_(matrix, rootThreeDivTwo * widthFactor, lengthFactor, -0.5f * widthFactor).m_85950_(red, green, blue, 0.0f).m_5752_();
        vertexConsumer.m_252986_(matrix, 0f, lengthFactor, widthFactor).m_85950_(red, green, blue, 0.0f).m_5752_();

        vertexConsumer.m_252986_(matrix, 0f, 0f, 0f).m_85950_(red, green, blue, alpha).m_5752_();
        vertexConsumer.m_252986_(matrix, 0f, lengthFactor, widthFactor).m_85950_(red, green, blue, 0.0f).m_5752_();
        vertexConsumer.m_252986_(matrix, -rootThreeDivTwo * widthFactor, lengthFactor, -0.5f * widthFactor).m_85950_(red, green, blue, 0.0f).m_5752_();
    }
}
