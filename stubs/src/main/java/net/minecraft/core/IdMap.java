// Stand-in for Minecraft 1.20.1: net.minecraft.core.IdMap, written from this mod's calls.
package net.minecraft.core;

public interface IdMap<T> extends Iterable<T> {
    int m_7447_(T value);

    T m_7942_(int id);
}
