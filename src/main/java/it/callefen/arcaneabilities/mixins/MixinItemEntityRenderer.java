/*
 * Adds an extra effect to dropped ArcaneItem entities before vanilla draws them. It computes a
 * height from the entity's age and a packed colour from two constants, then passes both to the
 * mod's own RenderUtils.render inside an isolated pose; other items go straight to vanilla
 * rendering.
 */
package it.callefen.arcaneabilities.mixins;

import com.mojang.blaze3d.vertex.PoseStack;

import it.callefen.arcaneabilities.items.ArcaneItem;
import it.callefen.arcaneabilities.utils.RenderUtils;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.ItemEntityRenderer;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ItemEntityRenderer.class)
public abstract class MixinItemEntityRenderer extends EntityRenderer<ItemEntity> {
    protected MixinItemEntityRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    /**
     * "render*" matches the render method by prefix; injecting at HEAD without cancelling lets
     * vanilla rendering run unchanged afterwards.
     */
    @Inject(method = "render*", at = @At("HEAD"))
    private void renderArcaneEffect(ItemEntity itemEntity, float entityYaw, float partialTicks, PoseStack poseStack, MultiBufferSource buffer, int packedLight, CallbackInfo ci) {
        Item item = itemEntity.m_32055_().m_41720_();
        if (! (item instanceof ArcaneItem))
            return;

        int startColor = 0xEEE5A8FF;
        int endColor = 0xF9F1BCFF;
        float t = 0.5f;

        float bobHeight = Mth.m_14031_((itemEntity.m_32059_() + partialTicks) / 10.0f + itemEntity.f_31983_) * 0.1f + 0.1f;

        // Only the lower three bytes of each constant are read: 0xE5, 0xA8 and 0xFF from the start
        // colour, 0xF1, 0xBC and 0xFF from the end colour. Each pair goes through Mth.m_14179_
        // with t and is repacked into bits 16, 8 and 0.
        int interpolatedColor = ((int) Mth.m_14179_(t, (startColor >> 16) & 0xFF, (endColor >> 16) & 0xFF)) << 16 |
                ((int) Mth.m_14179_(t, (startColor >> 8) & 0xFF, (endColor >> 8) & 0xFF)) << 8 |
                ((int) Mth.m_14179_(t, startColor & 0xFF, endColor & 0xFF));

        poseStack.m_85836_();
        // The offset sits between m_85836_ and m_85849_, so it does not reach the vanilla draw
        // that follows this injection.
        poseStack.m_252880_(0.0F, 0.25F + bobHeight, 0.0F);
        RenderUtils.render(poseStack, buffer, interpolatedColor, 1L);
        poseStack.m_85849_();
    }
}
