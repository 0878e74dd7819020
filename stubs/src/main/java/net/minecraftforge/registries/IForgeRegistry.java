// Stand-in for Forge 1.20.1 (47.x): net.minecraftforge.registries.IForgeRegistry, written from this mod's calls.
package net.minecraftforge.registries;

import java.util.Collection;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.tags.ITagManager;

/** Implemented by net.minecraft.core.Registry: the Forge registries are views over the vanilla ones. */
public interface IForgeRegistry<V> extends Iterable<V> {
    ResourceLocation getKey(V value);

    V getValue(ResourceLocation key);

    Collection<V> getValues();

    ITagManager<V> tags();
}
