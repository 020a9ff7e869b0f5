package com.syratec.helper;

import java.io.Serializable;
import java.util.function.Predicate;

/**
 * A predicate that can be serialized.
 */
@FunctionalInterface
public interface SerializablePredicate<T> extends Predicate<T>, Serializable {
}
