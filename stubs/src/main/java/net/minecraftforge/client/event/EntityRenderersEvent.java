// Stand-in for Forge 1.20.1: net.minecraftforge.client.event.EntityRenderersEvent, written from this mod's calls.
package net.minecraftforge.client.event;

import java.util.function.Supplier;

import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;

public class EntityRenderersEvent extends net.minecraftforge.eventbus.api.Event {
    /** Providers go to EntityRenderers.PROVIDERS. */
    public static class RegisterRenderers extends EntityRenderersEvent {
        public <T extends Entity> void registerEntityRenderer(EntityType<? extends T> type, EntityRendererProvider<T> provider) { EntityRenderers.register(type, provider); }
    }

    /** Layer definitions go to EntityModelSet.LAYERS. */
    public static class RegisterLayerDefinitions extends EntityRenderersEvent {
        public void registerLayerDefinition(ModelLayerLocation layer, Supplier<LayerDefinition> supplier) { EntityModelSet.LAYERS.put(layer, supplier); }
    }
}
