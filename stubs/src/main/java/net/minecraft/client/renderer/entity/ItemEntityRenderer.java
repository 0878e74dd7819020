// Stand-in for Minecraft 1.20.1: net.minecraft.client.renderer.entity.ItemEntityRenderer, written from this mod's calls.
package net.minecraft.client.renderer.entity;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.item.ItemEntity;

public class ItemEntityRenderer extends EntityRenderer<ItemEntity> {
    public ItemEntityRenderer(EntityRendererProvider.Context context) { super(context); }

    /** Items are drawn from the block atlas. */
    public ResourceLocation m_5478_(ItemEntity entity) { return new ResourceLocation("textures/atlas/blocks.png"); }
}
