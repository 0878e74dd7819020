// Stand-in for Minecraft 1.20.1: net.minecraft.core.Registry, written from this mod's calls.
package net.minecraft.core;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraftforge.registries.IForgeRegistry;
import net.minecraftforge.registries.tags.ITag;
import net.minecraftforge.registries.tags.ITagManager;

/** Ids and values in registration order; ids are the stable ints of IdMap. Also the Forge view of itself. */
public class Registry<T> implements IdMap<T>, IForgeRegistry<T> {
    /** Host-only: every registry by its key's location, in creation order (the loader's registration order). */
    public static final Map<ResourceLocation, Registry<?>> REGISTRIES = new LinkedHashMap<>();

    private final List<T> byId = new ArrayList<>();
    private final Map<ResourceLocation, T> byKey = new LinkedHashMap<>();
    private final Map<T, ResourceLocation> keys = new IdentityHashMap<>();
    private final Map<T, Integer> ids = new IdentityHashMap<>();
    private final Map<TagKey<T>, ITag<T>> tags = new HashMap<>();

    /** Host-only. */
    public Registry(ResourceKey<? extends Registry<T>> key) { REGISTRIES.put(key.m_135782_(), this); }

    /** Host-only: adds value under id (an id is taken once). */
    public static <V, T extends V> T register(Registry<V> registry, ResourceLocation id, T value) {
        if (registry.byKey.putIfAbsent(id, value) != null) throw new IllegalStateException("Duplicate registration " + id);
        registry.keys.put(value, id);
        registry.ids.put(value, registry.byId.size());
        registry.byId.add(value);
        return value;
    }

    public ResourceLocation m_7981_(T value) { return keys.get(value); }

    public T m_7745_(ResourceLocation id) { return byKey.get(id); }

    public Optional<Holder<T>> m_203636_(ResourceKey<T> key) { return Optional.ofNullable(byKey.get(key.m_135782_())).map(Holder::m_205709_); }

    @Override
    public int m_7447_(T value) { return ids.getOrDefault(value, -1); }

    @Override
    public T m_7942_(int id) { return id >= 0 && id < byId.size() ? byId.get(id) : null; }

    @Override
    public ResourceLocation getKey(T value) { return m_7981_(value); }

    @Override
    public T getValue(ResourceLocation id) { return m_7745_(id); }

    @Override
    public Collection<T> getValues() { return Collections.unmodifiableList(byId); }

    @Override
    public ITagManager<T> tags() { return key -> tags.computeIfAbsent(key, k -> new ITag<>()); }

    @Override
    public Iterator<T> iterator() { return getValues().iterator(); }
}
