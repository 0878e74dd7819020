// Stand-in for Minecraft 1.20.1: net.minecraft.client.renderer.entity.EntityRendererProvider, written from this mod's calls.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.Entity;

@FunctionalInterface
public interface EntityRendererProvider<T extends Entity> {
    EntityRenderer<? super T> m_174009_(Context context);

    public class Context {
        /** Host-only: a context over the client's entity models. */
        public Context() {}

        /** bakeLayer: a fresh ModelPart tree from the registered layer. */
        public ModelPart m_174023_(ModelLayerLocation layer) { return Minecraft.m_91087_().m_167973_().m_171103_(layer); }
    }
}
