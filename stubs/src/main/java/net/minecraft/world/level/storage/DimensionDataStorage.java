// Stand-in for Minecraft 1.20.1: net.minecraft.world.level.storage.DimensionDataStorage, written from this mod's calls.
package net.minecraft.world.level.storage;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.saveddata.SavedData;

/** One saved data per name; save() writes them to tags kept here, and a later load reads them back. */
public class DimensionDataStorage {
    private final Map<String, SavedData> cache = new HashMap<>();
    /** Host-only: the saved tags by name, as they would be on disk. */
    public final Map<String, CompoundTag> saved = new HashMap<>();

    @SuppressWarnings("unchecked")
    public <T extends SavedData> T m_164861_(Function<CompoundTag, T> load, Supplier<T> factory, String name) {
        return (T) cache.computeIfAbsent(name, n -> saved.containsKey(n) ? load.apply(saved.get(n)) : factory.get());
    }

    /** Host-only: writes every dirty data to its tag. */
    public void save() {
        cache.forEach((name, data) -> {
            if (data.m_77764_()) saved.put(name, data.m_7176_(new CompoundTag()));
            data.m_77760_(false);
        });
    }

    /** Host-only: forgets the loaded data, so the next m_164861_ loads it from the saved tag. */
    public void reload() { cache.clear(); }
}
