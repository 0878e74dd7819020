// Stand-in for the relics library: it.hurts.sskirillss.relics.client.renderer.entities.NullRenderer, written from this mod's calls.
package it.hurts.sskirillss.relics.client.renderer.entities;

import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

/** Draws nothing, for entities that only show through their particles. */
public class NullRenderer<T extends Entity> extends EntityRenderer<T> {
    public NullRenderer(EntityRendererProvider.Context context) { super(context); }

    /** No texture. */
    public ResourceLocation m_5478_(T entity) { return null; }
}
