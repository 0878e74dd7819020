// Stand-in for Minecraft 1.20.1: net.minecraft.core.RegistryAccess, written from this mod's calls.
package net.minecraft.core;

import java.util.Optional;

import net.minecraft.resources.ResourceKey;

public class RegistryAccess {
    /** Host-only: the one access, over every registry there is (Level.m_9598_()). */
    public static final RegistryAccess BUILTIN = new RegistryAccess();

    @SuppressWarnings("unchecked")
    public <E> Optional<Registry<E>> m_6632_(ResourceKey<? extends Registry<? extends E>> key) {
        return Optional.ofNullable((Registry<E>) Registry.REGISTRIES.get(key.m_135782_()));
    }
}
