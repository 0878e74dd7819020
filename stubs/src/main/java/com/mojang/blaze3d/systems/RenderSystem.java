// Stand-in for Minecraft 1.20.1: com.mojang.blaze3d.systems.RenderSystem, written from this mod's calls.
package com.mojang.blaze3d.systems;

import com.mojang.blaze3d.platform.GlStateManager;

import java.util.function.Supplier;

import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.resources.ResourceLocation;

/** Draws nothing; keeps the render state (public fields are host-readable). */
public class RenderSystem {
    private static final float[] shaderColor = {1, 1, 1, 1};
    private static ShaderInstance shader;
    public static boolean blend, depthTest, depthMask = true, colorMask = true;
    public static int blendSrc = 770, blendDst = 771;
    public static final ResourceLocation[] shaderTextures = new ResourceLocation[12];

    public static void setShaderColor(float r, float g, float b, float a) { shaderColor[0] = r; shaderColor[1] = g; shaderColor[2] = b; shaderColor[3] = a; }

    /** The live array, as the real one: later setShaderColor calls show through it. */
    public static float[] getShaderColor() { return shaderColor; }

    /**
     * This stub only records the flag, whereas the real call also turns on GL blending.
     */
    public static void enableBlend() { blend = true; }

    public static void disableBlend() { blend = false; }

    public static void blendFunc(int src, int dst) { blendSrc = src; blendDst = dst; }

    public static void blendFunc(GlStateManager.SourceFactor src, GlStateManager.DestFactor dst) { blendFunc(src.value, dst.value); }

    public static void defaultBlendFunc() { blendFunc(770, 771); }

    public static void enableDepthTest() { depthTest = true; }

    /**
     * This stub does nothing here, whereas the real method uploads the model-view matrix to the
     * active shader.
     */
    public static void applyModelViewMatrix() {}

    public static void setShaderTexture(int unit, ResourceLocation texture) { shaderTextures[unit] = texture; }

    public static void setShader(Supplier<ShaderInstance> supplier) { shader = supplier.get(); }

    public static ShaderInstance getShader() { return shader; }
}
