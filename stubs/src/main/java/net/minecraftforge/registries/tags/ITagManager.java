// Stand-in for Forge 1.20.1 (47.x): net.minecraftforge.registries.tags.ITagManager, written from this mod's calls.
package net.minecraftforge.registries.tags;

import net.minecraft.tags.TagKey;

public interface ITagManager<V> {
    /** The registry's tag for key (made empty the first time). */
    ITag<V> getTag(TagKey<V> key);
}
