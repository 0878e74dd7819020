// Stand-in for Minecraft 1.20.1: net.minecraft.client.renderer.entity.EntityRenderers, written for the host: the registered renderer providers.
package net.minecraft.client.renderer.entity;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;

public class EntityRenderers {
    /** Host-readable: entity type to the provider registered for it. */
    public static final Map<EntityType<?>, EntityRendererProvider<?>> PROVIDERS = new LinkedHashMap<>();

    public static <T extends Entity> void register(EntityType<? extends T> type, EntityRendererProvider<T> provider) { PROVIDERS.put(type, provider); }

    /** Host-only: builds the renderer registered for the type (layers baked from the registered definitions). */
    @SuppressWarnings("unchecked")
    public static <T extends Entity> EntityRenderer<? super T> create(EntityType<T> type) {
        EntityRendererProvider<T> provider = (EntityRendererProvider<T>) PROVIDERS.get(type);
        if (provider == null) throw new IllegalStateException("No entity renderer registered for " + type);
        return provider.m_174009_(new EntityRendererProvider.Context());
    }
}
