package com.syratec.ws.admin.rest.common.api.util;

import java.util.Arrays;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Supplier;

/**
 * Overloads that return the first non-null or present value, choosing the overload by argument
 * type.
 */
public class Coalesce {

    /**
     * Returns first non-null result of evaluation for iterable of lazily passed each supplier till first non-null
     * "result" is reached or finished otherwise.
     *
     * @return first non-null result of nested objects get() method.
     */
    @SafeVarargs
    public static <T> T coalesce(Supplier<T>... ts) {

        // Null suppliers are skipped, and suppliers after the first non-null result are never
        // called.
        return Arrays
                        .asList(ts)
                        .stream()
                        .filter(Objects::nonNull)
                        .map(Supplier::get)
                        .filter(Objects::nonNull)
                        .findFirst()
                        .orElse(null);
    }

    /**
     *
     * Marker interface to distinguish versions of {@link #coalesce(Supplier[])}.
     *
     */
    public interface AnotherSupplier<T> extends Supplier<T> {}

    /**
     * Returns first present result of evaluation for iterable of lazily passed each supplier till first present
     * "optional" is reached or finished otherwise.
     *
     * @return first present result of nested objects get() method or empty optional if no result found.
     */
    @SafeVarargs
    public static <T> Optional<T> coalesce(AnotherSupplier<Optional<T>>... ts) {

        // A supplier that returns null Optional makes isPresent throw NullPointerException.
        return Arrays
                        .asList(ts)
                        .stream()
                        .filter(Objects::nonNull)
                        .map(Supplier::get)
                        .filter(Optional::isPresent)
                        .findFirst()
                        .orElse(Optional.empty());
    }

    /**
     * Returns first present argument among all passed optional arguments. If no present argument found - return empty
     * optional.
     *
     * @return first present argument or empty optional if no arguments found.
     */
    @SafeVarargs
    public static <T> Optional<T> coalesce(Optional<T>... ts) {

        // Null Optional arguments are skipped rather than throwing.
        return Arrays
                        .asList(ts)
                        .stream()
                        .filter(Objects::nonNull)
                        .filter(Optional::isPresent)
                        .findFirst()
                        .orElse(Optional.empty());
    }

    /**
     * Returns first non-null argument among all passed arguments. If no non-null argument found - return null.
     *
     * @return first non-null argument or null if no arguments found.
     */
    @SafeVarargs
    public static <T> T coalesce(T... ts) {

        // Every argument is already evaluated here, unlike the Supplier overloads.
        return Arrays
                        .asList(ts)
                        .stream()
                        .filter(Objects::nonNull)
                        .findFirst()
                        .orElse(null);
    }
}
