// Stand-in for Minecraft 1.20.1: net.minecraft.server.packs.resources.ResourceProvider, written from this mod's calls.
package net.minecraft.server.packs.resources;

import java.io.FileNotFoundException;
import java.util.Optional;

import net.minecraft.resources.ResourceLocation;

/** Finds resources by location (e.g. "ns:shaders/core/x.json" for assets/ns/shaders/core/x.json). */
@FunctionalInterface
public interface ResourceProvider {
    Optional<Resource> m_213713_(ResourceLocation location);

    default Resource m_215593_(ResourceLocation location) throws FileNotFoundException {
        return m_213713_(location).orElseThrow(() -> new FileNotFoundException(location.toString()));
    }
}
