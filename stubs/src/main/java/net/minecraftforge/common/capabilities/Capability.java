// Stand-in for Forge 1.20.1 (47.x): net.minecraftforge.common.capabilities.Capability, written from this mod's calls.
package net.minecraftforge.common.capabilities;

import net.minecraftforge.common.util.LazyOptional;

/** One per type name (CapabilityManager). */
public class Capability<T> {
    boolean registered;

    Capability() {}

    public boolean isRegistered() { return registered; }

    public <R> LazyOptional<R> orEmpty(Capability<R> toCheck, LazyOptional<T> instance) {
        return this == toCheck ? instance.cast() : LazyOptional.empty();
    }
}
