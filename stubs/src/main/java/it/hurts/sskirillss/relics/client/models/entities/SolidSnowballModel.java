// Stand-in for the relics library: it.hurts.sskirillss.relics.client.models.entities.SolidSnowballModel, written from this mod's calls.
package it.hurts.sskirillss.relics.client.models.entities;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartPose;
import net.minecraft.world.entity.Entity;

/** A solid snowball: one 16-pixel cube centred on the origin (textured 64x32). */
public class SolidSnowballModel extends EntityModel<Entity> {
    private final ModelPart root;

    public SolidSnowballModel() {
        MeshDefinition mesh = new MeshDefinition();
        mesh.m_171576_().m_171599_("ball", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171481_(-8, -8, -8, 16, 16, 16), PartPose.f_171404_);
        root = LayerDefinition.m_171565_(mesh, 64, 32).m_171564_();
    }

    public void m_6973_(Entity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {}

    public void m_7695_(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        root.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
    }
}
