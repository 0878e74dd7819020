/*
 * Draws the snowball entity as a spinning SolidSnowballModel whose scale grows with the entity's
 * getSize(). Each frame derives a time value from the entity's tick counter, turns it into
 * rotations about two axes, sets the scale, builds a model and renders it with the snowball
 * texture. RenderFactory is the form ABClient registers.
 */
package it.callefen.arcaneabilities.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import it.hurts.sskirillss.relics.client.models.entities.SolidSnowballModel;
import it.callefen.arcaneabilities.entities.SnowballEntity;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.jetbrains.annotations.NotNull;

@OnlyIn(Dist.CLIENT)
public class SolidSnowballRenderer extends EntityRenderer<SnowballEntity> {
    protected SolidSnowballRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager);
    }

    @Override
    public void m_7392_(SnowballEntity entityIn, float entityYaw, float partialTicks, PoseStack poseStack, @NotNull MultiBufferSource buffer, int packedLight) {
        // When m_91104_() is true the partial tick is dropped, so time stays on the whole tick
        // value, e.g. 12 instead of 12.4.
        float time = entityIn.f_19797_ + (Minecraft.m_91087_().m_91104_() ? 0 : partialTicks);

        poseStack.m_85836_();
        // The 0.25 vertical offset comes before the rotations, so the model spins about the raised
        // point.
        poseStack.m_252880_(0F, .25F, 0F);

        float speed = 20F;

        // Both rotations take time * 20 as the angle, e.g. time 4.5 gives 90 on each axis.
        poseStack.m_252781_(Axis.f_252436_.m_252977_(time * speed));
        poseStack.m_252781_(Axis.f_252529_.m_252977_(time * speed));

        // Scale rises linearly with size: size 0 gives 0.1 and size 10 gives 0.19.
        float scale = 0.1F + entityIn.getSize() * 0.009F;

        poseStack.m_85841_(scale, scale, scale);

        var model = new SolidSnowballModel();

        // Uses the same relics texture location that the method below returns, with packedLight
        // from the caller.
        model.m_7695_(poseStack, buffer.m_6299_(RenderType.m_110452_(new ResourceLocation("relics", "textures/entities/solid_snowball.png"))), packedLight,
                OverlayTexture.f_118083_, 1, 1, 1, 1);

        poseStack.m_85849_();
    }

    @Override
    public @NotNull ResourceLocation m_5478_(SnowballEntity entity) {
        return new ResourceLocation("relics", "textures/entities/solid_snowball.png");
    }

    public static class RenderFactory implements EntityRendererProvider<SnowballEntity> {
        @Override
        public @NotNull EntityRenderer<? super SnowballEntity> m_174009_(Context manager) {
            return new SolidSnowballRenderer(manager);
        }
    }
}
