// Stand-in for Minecraft 1.20.1: net.minecraft.client.renderer.RenderStateShard, written from this mod's calls.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;

/** A named piece of render state: setup runs before drawing, clear after. */
public abstract class RenderStateShard {
    protected final String f_110133_;
    private final Runnable setup, clear;

    public RenderStateShard(String name, Runnable setup, Runnable clear) {
        this.f_110133_ = name;
        this.setup = setup;
        this.clear = clear;
    }

    public void m_110185_() { setup.run(); }

    public void m_110188_() { clear.run(); }

    public String toString() { return f_110133_; }

    public static class TransparencyStateShard extends RenderStateShard {
        public TransparencyStateShard(String name, Runnable setup, Runnable clear) { super(name, setup, clear); }
    }

    public static class WriteMaskStateShard extends RenderStateShard {
        public WriteMaskStateShard(boolean color, boolean depth) {
            super("write_mask_state", () -> { RenderSystem.colorMask = color; RenderSystem.depthMask = depth; },
                    () -> { RenderSystem.colorMask = true; RenderSystem.depthMask = true; });
        }
    }

    public static class ShaderStateShard extends RenderStateShard {
        public ShaderStateShard(Supplier<ShaderInstance> shader) { super("shader", () -> RenderSystem.setShader(shader), () -> {}); }
    }

    public static class LightmapStateShard extends RenderStateShard {
        /**
         * Setup and clear do nothing here, whereas the game's lightmap shard turns the lightmap
         * texture on and off.
         */
        public LightmapStateShard(boolean lightmap) { super(lightmap ? "lightmap" : "no_lightmap", () -> {}, () -> {}); }
    }

    public static class TextureStateShard extends RenderStateShard {
        public TextureStateShard(ResourceLocation texture) { super("texture " + texture, () -> RenderSystem.setShaderTexture(0, texture), () -> {}); }
    }
}
