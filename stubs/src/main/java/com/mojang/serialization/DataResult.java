// Stand-in for Mojang's DataFixerUpper: com.mojang.serialization.DataResult, written from this mod's calls.
package com.mojang.serialization;

import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

/** A value or an error message. */
public final class DataResult<R> {
    private final R value;
    private final Supplier<String> error;

    private DataResult(R value, Supplier<String> error) { this.value = value; this.error = error; }

    public static <R> DataResult<R> success(R value) { return new DataResult<>(value, null); }

    public static <R> DataResult<R> error(Supplier<String> message) { return new DataResult<>(null, message); }

    public Optional<R> result() { return error == null ? Optional.ofNullable(value) : Optional.empty(); }

    /**
     * allowPartial is ignored because no partial value is kept; DataFixerUpper returns the partial
     * result when it is allowed and present.
     */
    public R getOrThrow(boolean allowPartial, Consumer<String> onError) {
        if (error == null) return value;
        onError.accept(error.get());
        throw new RuntimeException(error.get());
    }

    public <U> DataResult<U> map(Function<? super R, ? extends U> f) { return error == null ? success(f.apply(value)) : error(error); }

    public <U> DataResult<U> flatMap(Function<? super R, ? extends DataResult<U>> f) { return error == null ? f.apply(value) : error(error); }
}
