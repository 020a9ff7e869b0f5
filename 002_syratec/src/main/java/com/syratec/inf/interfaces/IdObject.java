package com.syratec.inf.interfaces;

/**
 * An object that is identified by a key.
 *
 * @param <T> the key type
 */
public interface IdObject<T> {

    /**
     * Implementations are compared by this key in IdObjectUtils.equalsIds.
     */
    T getId();
}
