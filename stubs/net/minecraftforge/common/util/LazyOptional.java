// Stand-in for Forge.
package net.minecraftforge.common.util;

import java.util.Optional;

public class LazyOptional<T> {

    private final NonNullSupplier<T> supplier;

    private LazyOptional(NonNullSupplier<T> supplier) {
        this.supplier = supplier;
    }

    public static <T> LazyOptional<T> of(NonNullSupplier<T> supplier) {
        return new LazyOptional<>(supplier);
    }

    public static <T> LazyOptional<T> empty() {
        return new LazyOptional<>(null);
    }

    @SuppressWarnings("unchecked")
    public <X> LazyOptional<X> cast() {
        return (LazyOptional<X>) this;
    }

    public Optional<T> resolve() {
        // Calls the supplier on every resolve, whereas Forge's LazyOptional resolves once and
        // caches.
        return supplier == null ? Optional.empty() : Optional.of(supplier.get());
    }

    public void ifPresent(NonNullConsumer<? super T> consumer) {
        resolve().ifPresent(consumer::accept);
    }
}
