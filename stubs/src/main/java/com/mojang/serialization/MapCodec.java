// Stand-in for Mojang's DataFixerUpper: com.mojang.serialization.MapCodec, written from this mod's calls.
package com.mojang.serialization;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.function.Function;

/** Reads an A out of the fields of a map-like input (decoding only, so getters are not kept). */
public abstract class MapCodec<A> {
    public abstract <T> DataResult<A> decode(DynamicOps<T> ops, T input);

    public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) { return RecordCodecBuilder.of(getter, this); }

    public Codec<A> codec() {
        MapCodec<A> self = this;
        return new Codec<>() {
            public <T> DataResult<Pair<A, T>> decode(DynamicOps<T> ops, T in) { return self.decode(ops, in).map(a -> Pair.of(a, in)); }
        };
    }
}
