package com.syratec.helper;

import java.io.Serializable;
import java.util.function.Function;

/**
 * A function that can be serialized, e.g. kept in session state.
 */
@FunctionalInterface
public interface SerializableFunction<T, R> extends Function<T, R>, Serializable {
}
