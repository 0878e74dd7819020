/*
 * Defines the magic stone's shape once as a layer definition and binds a model to the baked
 * result. createBodyLayer builds a "stone" part with a "spike" child, the constructor looks
 * "stone" up by that same name, and drawing that one part draws the spike with it. Nothing is
 * animated, so any motion comes from the renderer.
 */
package it.callefen.arcaneabilities.client.model.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import it.callefen.arcaneabilities.entities.MagicStoneEntity;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.client.model.geom.builders.PartPose;
import net.minecraft.resources.ResourceLocation;

/**
 * The magic stone: a square block with a narrower spike on top, standing on the entity's feet
 * (y 24 in model space). The textures are laid out on a 64x32 sheet.
 */
public class ModelMagicStone extends EntityModel<MagicStoneEntity> {
    /**
     * The key the layer definition is registered under; ClientTest looks it up in
     * EntityModelSet.LAYERS.
     */
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("arcane_abilities", "magic_stone"), "main");
    private final ModelPart stone;

    public ModelMagicStone(ModelPart root) {
        // This name must match the part added in createBodyLayer, and the spike is reached only
        // through this part.
        this.stone = root.m_171324_("stone");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();

        PartDefinition stone = root.m_171599_("stone", CubeListBuilder.m_171558_().m_171514_(0, 0)
                .m_171481_(-4.0F, -10.0F, -4.0F, 8.0F, 10.0F, 8.0F), PartPose.m_171419_(0.0F, 24.0F, 0.0F));
        // The spike is added to stone, not to root, and posed at y -10, the stone's own -10
        // extent, so it sits on the stone's top and follows any pose given to the stone.
        stone.m_171599_("spike", CubeListBuilder.m_171558_().m_171514_(32, 0)
                .m_171481_(-2.0F, -6.0F, -2.0F, 4.0F, 6.0F, 4.0F), PartPose.m_171419_(0.0F, -10.0F, 0.0F));

        return LayerDefinition.m_171565_(mesh, 64, 32);
    }

    /**
     * The stone does not move by itself; the renderer turns and places it.
     */
    @Override
    public void m_6973_(MagicStoneEntity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
    }

    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        stone.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
    }
}
