package com.syratec.helper;

import java.io.Serializable;
import java.util.function.Consumer;

/**
 * A consumer that can be serialized.
 */
@FunctionalInterface
public interface SerializableConsumer<T> extends Consumer<T>, Serializable {
}
