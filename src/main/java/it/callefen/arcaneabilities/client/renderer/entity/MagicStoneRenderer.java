/*
 * Draws the magic stone entity with ModelMagicStone and one fixed texture, using a model built
 * from the layer registered under ModelMagicStone.LAYER_LOCATION. Each draw applies scaling, an
 * offset and a rotation taken from the entity, passes the entity's f_19797_ value plus
 * partialTicks to the model and renders it inside its own pose-stack scope.
 */
package it.callefen.arcaneabilities.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import it.callefen.arcaneabilities.client.model.entity.ModelMagicStone;
import it.callefen.arcaneabilities.entities.MagicStoneEntity;

import javax.annotation.Nonnull;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

public class MagicStoneRenderer extends MobRenderer<MagicStoneEntity, ModelMagicStone> {
    private static final ResourceLocation MAGIC_STONE = new ResourceLocation("arcane_abilities", "textures/entity/magic_stone.png");

    public MagicStoneRenderer(EntityRendererProvider.Context context) {
        super(context, new ModelMagicStone(context.m_174023_(ModelMagicStone.LAYER_LOCATION)), 0);
    }

    @Override
    public void m_7392_(MagicStoneEntity entity, float entityYaw, float partialTicks, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        poseStack.m_85836_();

        //Scale and Move
        poseStack.m_85841_(-2.0f, -2f, -2f);
        // The call above uses -2 on every axis, doubling the size and mirroring all three axes, so
        // this -1.5 offset acts in that doubled, mirrored space.
        poseStack.m_85837_(0, -1.5, 0);
        // A factor of 1 on every axis leaves the transform unchanged.
        poseStack.m_85841_(1f, 1f, 1f);

        //Face the entity in the right direction
        poseStack.m_252781_(Axis.f_252436_.m_252977_(90 - entity.m_146908_()));

        // The rotation above uses 90 minus entity.m_146908_(), e.g. 30 gives 60. The model then
        // gets f_19797_ plus partialTicks, e.g. 40 and 0.5 give 40.5, so the value moves smoothly
        // between ticks.
        f_115290_.m_6973_(entity, 0f, 0f, entity.f_19797_ + partialTicks, 0f, 0f);
        // Passes the fixed value 210 where packedLight would go, with four 1f factors after the
        // overlay.
        f_115290_.m_7695_(poseStack, bufferSource.m_6299_(RenderType.m_110452_(m_5478_(entity))), 210, OverlayTexture.f_118083_, 1f, 1f, 1f, 1f);

        poseStack.m_85849_();
    }

    @Override
    public @Nonnull ResourceLocation m_5478_(@Nonnull MagicStoneEntity entity) {
        // Every magic stone uses the same texture.
        return MAGIC_STONE;
    }
}
