// Stand-in for Minecraft 1.20.1: net.minecraft.client.renderer.texture.TextureManager, written from this mod's calls (nothing is loaded).
package net.minecraft.client.renderer.texture;

public class TextureManager {
}
