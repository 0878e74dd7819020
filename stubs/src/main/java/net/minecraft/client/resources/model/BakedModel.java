// Stand-in for Minecraft 1.20.1: net.minecraft.client.resources.model.BakedModel, written from this mod's calls.
package net.minecraft.client.resources.model;

@FunctionalInterface
public interface BakedModel {
    /** usesBlockLight: false for flat (generated) item models. */
    boolean m_7547_();
}
