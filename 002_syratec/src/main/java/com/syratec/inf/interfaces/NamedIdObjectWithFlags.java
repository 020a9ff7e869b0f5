package com.syratec.inf.interfaces;

import java.io.Serializable;

/**
 * A named object with an id and flags.
 *
 * @param <T> the id type
 */
public interface NamedIdObjectWithFlags<T> extends NamedIdObject<T>, Serializable {

    /**
     * The flags are a primitive long, so there is always a value.
     */
    long getFlags();
}
