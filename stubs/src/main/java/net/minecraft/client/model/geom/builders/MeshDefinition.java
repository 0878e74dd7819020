// Stand-in for Minecraft 1.20.1: net.minecraft.client.model.geom.builders.MeshDefinition, written for the mod's ModelMagicStone.
package net.minecraft.client.model.geom.builders;

import java.util.List;

public class MeshDefinition {
    private final PartDefinition root = new PartDefinition(List.of(), PartPose.f_171404_);

    public PartDefinition m_171576_() { return root; }
}
