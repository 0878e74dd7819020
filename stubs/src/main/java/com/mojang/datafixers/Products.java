// Stand-in for Mojang's DataFixerUpper: com.mojang.datafixers.Products, written from this mod's calls.
package com.mojang.datafixers;

import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.function.Function;

/** The fields grouped by RecordCodecBuilder.Instance.group; apply turns them into the record. */
public final class Products {
    public record P1<F, T1>(RecordCodecBuilder<?, T1> t1) {
        public <O, R> RecordCodecBuilder<O, R> apply(RecordCodecBuilder.Instance<O> inst, Function<T1, R> f) { return inst.map(f, t1); }
    }
}
