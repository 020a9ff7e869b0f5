package com.syratec.inf.interfaces;

/**
 * Helpers for named objects.
 */
public final class NamedObjectUtils {

    private NamedObjectUtils() {
    }

    /** The name of the object, or null for no object. */
    public static String getName(NamedObject object) {
        // Tolerates a null object, unlike calling getName directly.
        return object == null ? null : object.getName();
    }
}
