// Stand-in for Minecraft 1.20.1: net.minecraft.client.model.geom.builders.PartDefinition, written for the mod's ModelMagicStone.
package net.minecraft.client.model.geom.builders;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.model.geom.ModelPart;

public class PartDefinition {
    private final List<float[]> boxes;
    private final PartPose pose;
    private final Map<String, PartDefinition> children = new LinkedHashMap<>();

    PartDefinition(List<float[]> boxes, PartPose pose) {
        this.boxes = boxes;
        this.pose = pose;
    }

    public PartDefinition m_171599_(String name, CubeListBuilder cubes, PartPose pose) {
        // The child keeps the builder's own box list, so boxes added to that builder later also
        // show up in this part, whereas the game copies the cube list when the child is made.
        PartDefinition child = new PartDefinition(cubes.boxes, pose);
        children.put(name, child);
        return child;
    }

    /** bake: a new ModelPart tree set to the definition's poses. */
    public ModelPart m_171583_(int texWidth, int texHeight) {
        List<ModelPart.Cube> cubes = new ArrayList<>();
        for (float[] b : boxes) cubes.add(new ModelPart.Cube((int) b[0], (int) b[1], b[2], b[3], b[4], b[5], b[6], b[7], texWidth, texHeight));
        Map<String, ModelPart> parts = new LinkedHashMap<>();
        children.forEach((name, child) -> parts.put(name, child.m_171583_(texWidth, texHeight)));
        ModelPart part = new ModelPart(cubes, parts);
        part.f_104200_ = pose.x();
        part.f_104201_ = pose.y();
        part.f_104202_ = pose.z();
        part.f_104203_ = pose.xRot();
        part.f_104204_ = pose.yRot();
        part.f_104205_ = pose.zRot();
        return part;
    }
}
