// Stand-in for Forge 1.20.1 (47.x): net.minecraftforge.registries.tags.ITag, written from this mod's calls.
package net.minecraftforge.registries.tags;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Optional;

import net.minecraft.util.RandomSource;

public class ITag<V> implements Iterable<V> {
    private final List<V> values = new ArrayList<>();

    public Optional<V> getRandomElement(RandomSource random) {
        return values.isEmpty() ? Optional.empty() : Optional.of(values.get(random.m_188503_(values.size())));
    }

    @Override
    public Iterator<V> iterator() { return values.iterator(); }

    /** Host-only: the loader fills tags. */
    public void add(V value) { values.add(value); }
}
