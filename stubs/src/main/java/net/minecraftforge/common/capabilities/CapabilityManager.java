// Stand-in for Forge 1.20.1 (47.x): net.minecraftforge.common.capabilities.CapabilityManager, written from this mod's calls.
package net.minecraftforge.common.capabilities;

import java.util.HashMap;
import java.util.Map;

public class CapabilityManager {
    private static final Map<String, Capability<?>> CAPABILITIES = new HashMap<>();

    /** The capability of the token's type, the same object for every token of that type. */
    public static <T> Capability<T> get(CapabilityToken<T> token) { return get(token.getType()); }

    @SuppressWarnings("unchecked")
    static synchronized <T> Capability<T> get(String type) { return (Capability<T>) CAPABILITIES.computeIfAbsent(type, t -> new Capability<>()); }
}
