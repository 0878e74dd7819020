// Stand-in for Minecraft 1.20.1: net.minecraft.client.renderer.texture.OverlayTexture, written from this mod's calls.
package net.minecraft.client.renderer.texture;

public class OverlayTexture {
    /** No overlay: u 0, v 10, packed as u | v << 16. */
    public static final int f_118083_ = 10 << 16;
}
