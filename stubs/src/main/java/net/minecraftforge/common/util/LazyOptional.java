// Stand-in for Forge 1.20.1 (47.x): net.minecraftforge.common.util.LazyOptional, written from this mod's calls.
package net.minecraftforge.common.util;

import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Supplier;

/** Resolves its supplier once, on first use; empty once invalidated. */
public class LazyOptional<T> {
    private static final LazyOptional<Void> EMPTY = new LazyOptional<>(null);

    private final Supplier<? extends T> supplier;
    private T value;
    private boolean valid = true;

    private LazyOptional(Supplier<? extends T> supplier) { this.supplier = supplier; }

    public static <T> LazyOptional<T> of(Supplier<T> supplier) { return new LazyOptional<>(supplier); }

    public static <T> LazyOptional<T> empty() { return EMPTY.cast(); }

    @SuppressWarnings("unchecked")
    public <X> LazyOptional<X> cast() { return (LazyOptional<X>) this; }

    private T get() {
        if (!valid || supplier == null) return null;
        // A null supplier result is not cached and is fetched again next call; Forge throws
        // IllegalStateException instead.
        if (value == null) value = supplier.get();
        return value;
    }

    public boolean isPresent() { return get() != null; }

    public Optional<T> resolve() { return Optional.ofNullable(get()); }

    public void ifPresent(Consumer<? super T> consumer) { resolve().ifPresent(consumer); }

    public T orElse(T other) { return resolve().orElse(other); }
}
