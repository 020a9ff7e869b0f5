package com.syratec.inf.interfaces;

import java.io.Serializable;

/**
 * Base of the value objects that carry a name; shown by its name.
 */
public abstract class NamedValue implements NamedObject, Serializable {
    private static final long serialVersionUID = 1L;

    @Override
    public abstract String getName();

    @Override
    public String toString() {
        return getName();
    }
}
