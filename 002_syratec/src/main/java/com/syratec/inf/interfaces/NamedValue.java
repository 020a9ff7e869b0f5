package com.syratec.inf.interfaces;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Base of the value objects that carry a name; shown by its name. It also carries free
 * attributes by name, for data that travels with the value but is not one of its fields.
 */
public abstract class NamedValue implements NamedObject, Serializable, Cloneable {
    private static final long serialVersionUID = 1L;

    /**
     * Stays null until the first setAttribute, so values without attributes carry no map.
     */
    private HashMap<String, Object> attributes;

    @Override
    public abstract String getName();

    /** The attribute of the name, or null when the value has none. */
    public Object getAttribute(String name) {
        // The result is also null for a name that was set to null, so null cannot tell "unset"
        // from "set to null".
        return attributes == null ? null : attributes.get(name);
    }

    /** Sets the attribute and returns the value the name had before, or null. */
    public Object setAttribute(String name, Object value) {
        if (attributes == null) {
            // Created on first use, so getAttribute must allow for a null map.
            attributes = new HashMap<String, Object>();
        }
        return attributes.put(name, value);
    }

    /** A copy of this value; the copy has its own attributes, holding the same objects. */
    @Override
    @SuppressWarnings("unchecked")
    public NamedValue clone() {
        try {
            // The shallow copy would share the attribute map; the map is copied below so changes
            // to one copy do not reach the other.
            NamedValue copy = (NamedValue) super.clone();
            if (attributes != null) {
                // Only the map is copied; the attribute objects themselves are shared with the
                // original.
                copy.attributes = (HashMap<String, Object>) attributes.clone();
            }
            return copy;
        } catch (CloneNotSupportedException e) {
            // Cannot happen, since this class implements Cloneable.
            throw new AssertionError(e);
        }
    }

    @Override
    public String toString() {
        return getName();
    }
}
