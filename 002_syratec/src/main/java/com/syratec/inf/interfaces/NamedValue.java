package com.syratec.inf.interfaces;

import java.io.Serializable;

/**
 * Base of the value objects that carry a name; shown by its name.
 */
public abstract class NamedValue implements NamedObject, Serializable, Cloneable {
    private static final long serialVersionUID = 1L;

    @Override
    public abstract String getName();

    /** A shallow copy of this value. */
    @Override
    public NamedValue clone() {
        try {
            return (NamedValue) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public String toString() {
        return getName();
    }
}
