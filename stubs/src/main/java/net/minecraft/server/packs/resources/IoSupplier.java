// Stand-in for Minecraft 1.20.1: net.minecraft.server.packs.resources.IoSupplier, written for the host's resource provider.
package net.minecraft.server.packs.resources;

import java.io.IOException;

@FunctionalInterface
public interface IoSupplier<T> {
    T get() throws IOException;
}
