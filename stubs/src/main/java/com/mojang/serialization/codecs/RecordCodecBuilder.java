// Stand-in for Mojang's DataFixerUpper: com.mojang.serialization.codecs.RecordCodecBuilder, written from this mod's calls.
package com.mojang.serialization.codecs;

import com.mojang.datafixers.Products;
import com.mojang.datafixers.util.Function3;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import com.mojang.serialization.MapCodec;

import java.util.function.Function;

/** One field (or a finished record) of the object O being decoded. */
public final class RecordCodecBuilder<O, F> {
    final MapCodec<F> decoder;

    private RecordCodecBuilder(MapCodec<F> decoder) { this.decoder = decoder; }

    /**
     * The getter is dropped, so nothing built here can encode; DataFixerUpper keeps it for
     * encoding.
     */
    public static <O, F> RecordCodecBuilder<O, F> of(Function<O, F> getter, MapCodec<F> codec) { return new RecordCodecBuilder<>(codec); }

    public interface Mu<O> {}

    public static <O> Codec<O> create(Function<Instance<O>, ? extends RecordCodecBuilder<O, O>> builder) {
        return builder.apply(new Instance<>()).decoder.codec();
    }

    public static final class Instance<O> {
        /**
         * Only a one-field group exists here; DataFixerUpper's Instance has group overloads for
         * many fields.
         */
        public <T1> Products.P1<Mu<O>, T1> group(RecordCodecBuilder<O, T1> t1) { return new Products.P1<>(t1); }

        public <T1, R> RecordCodecBuilder<O, R> map(Function<T1, R> f, RecordCodecBuilder<?, T1> t1) {
            return combine(a -> f.apply((T1) a[0]), t1);
        }

        public <T1, T2, T3, R> RecordCodecBuilder<O, R> apply3(Function3<T1, T2, T3, R> f, RecordCodecBuilder<?, T1> t1, RecordCodecBuilder<?, T2> t2, RecordCodecBuilder<?, T3> t3) {
            return combine(a -> f.apply((T1) a[0], (T2) a[1], (T3) a[2]), t1, t2, t3);
        }

        // decodes every field in order, stopping at the first error, then builds R from them
        private <R> RecordCodecBuilder<O, R> combine(Function<Object[], R> f, RecordCodecBuilder<?, ?>... fields) {
            return new RecordCodecBuilder<>(new MapCodec<>() {
                public <T> DataResult<R> decode(DynamicOps<T> ops, T in) {
                    Object[] values = new Object[fields.length];
                    for (int i = 0; i < fields.length; i++) {
                        DataResult<?> r = fields[i].decoder.decode(ops, in);
                        if (r.result().isEmpty()) return r.map(x -> null);
                        values[i] = r.result().get();
                    }
                    return DataResult.success(f.apply(values));
                }
            });
        }
    }
}
