// Stand-in for Minecraft 1.20.1: net.minecraft.client.renderer.entity.ItemRenderer, written from this mod's calls.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** Renders nothing; records each stack it is asked to render (host-readable). */
public class ItemRenderer {
    private final BlockEntityWithoutLevelRenderer blockEntityRenderer;
    public final List<ItemStack> rendered = new ArrayList<>();

    public ItemRenderer(BlockEntityWithoutLevelRenderer blockEntityRenderer) { this.blockEntityRenderer = blockEntityRenderer; }

    public BlockEntityWithoutLevelRenderer getBlockEntityRenderer() { return blockEntityRenderer; }

    /** getModel: block items are lit as blocks, other items flat. */
    public BakedModel m_174264_(ItemStack stack, Level level, LivingEntity entity, int seed) {
        boolean blockLight = stack.m_41720_() instanceof BlockItem;
        return () -> blockLight;
    }

    public void m_115143_(ItemStack stack, ItemDisplayContext context, boolean leftHand, PoseStack poseStack, MultiBufferSource buffer, int packedLight, int packedOverlay, BakedModel model) {
        rendered.add(stack);
    }
}
