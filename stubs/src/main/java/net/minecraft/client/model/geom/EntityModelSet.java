// Stand-in for Minecraft 1.20.1: net.minecraft.client.model.geom.EntityModelSet, written from this mod's calls.
package net.minecraft.client.model.geom;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.client.model.geom.builders.LayerDefinition;

public class EntityModelSet {
    /** Host-readable: the registered layer definitions (RegisterLayerDefinitions fills it). */
    public static final Map<ModelLayerLocation, Supplier<LayerDefinition>> LAYERS = new HashMap<>();

    /** bakeLayer. */
    public ModelPart m_171103_(ModelLayerLocation layer) {
        Supplier<LayerDefinition> definition = LAYERS.get(layer);
        if (definition == null) throw new IllegalArgumentException("No model for layer " + layer);
        return definition.get().m_171564_();
    }
}
