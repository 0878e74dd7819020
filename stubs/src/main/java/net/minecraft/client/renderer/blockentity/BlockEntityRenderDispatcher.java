// Stand-in for Minecraft 1.20.1: net.minecraft.client.renderer.blockentity.BlockEntityRenderDispatcher, written from this mod's calls (renders nothing).
package net.minecraft.client.renderer.blockentity;

public class BlockEntityRenderDispatcher {
}
