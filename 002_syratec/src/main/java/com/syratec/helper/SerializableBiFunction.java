package com.syratec.helper;

import java.io.Serializable;
import java.util.function.BiFunction;

/**
 * A two-argument function that can be serialized.
 */
@FunctionalInterface
public interface SerializableBiFunction<T, U, R> extends BiFunction<T, U, R>, Serializable {
}
