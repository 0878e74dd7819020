// Stand-in for Mojang's DataFixerUpper: com.mojang.serialization.Codec, written from this mod's calls.
package com.mojang.serialization;

import com.mojang.datafixers.util.Pair;

import java.util.Optional;

/** Reads an A out of any serialized form that has DynamicOps; nothing here encodes. */
public interface Codec<A> {
    /** The value and the input it came from. */
    <T> DataResult<Pair<A, T>> decode(DynamicOps<T> ops, T input);

    default <T> DataResult<T> encode(A value, DynamicOps<T> ops, T prefix) { return DataResult.error(() -> "This codec only decodes"); }

    default <T> DataResult<A> parse(DynamicOps<T> ops, T input) { return decode(ops, input).map(Pair::getFirst); }

    Codec<String> STRING = new Codec<>() {
        public <T> DataResult<Pair<String, T>> decode(DynamicOps<T> ops, T in) { return ops.getStringValue(in).map(s -> Pair.of(s, in)); }
    };

    default MapCodec<A> fieldOf(String name) {
        Codec<A> self = this;
        return new MapCodec<>() {
            public <T> DataResult<A> decode(DynamicOps<T> ops, T in) { return ops.get(in, name).flatMap(v -> self.parse(ops, v)); }
        };
    }

    default MapCodec<A> optionalFieldOf(String name, A defaultValue) {
        Codec<A> self = this;
        return new MapCodec<>() {
            public <T> DataResult<A> decode(DynamicOps<T> ops, T in) {
                Optional<T> v = ops.get(in, name).result();
                return v.isPresent() ? self.parse(ops, v.get()) : DataResult.success(defaultValue);
            }
        };
    }
}
