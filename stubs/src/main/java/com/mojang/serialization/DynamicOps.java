// Stand-in for Mojang's DataFixerUpper: com.mojang.serialization.DynamicOps, written from this mod's calls.
package com.mojang.serialization;

/** Reads values of a serialized form T (decoding only). */
public interface DynamicOps<T> {
    DataResult<String> getStringValue(T input);

    DataResult<T> get(T input, String key);
}
