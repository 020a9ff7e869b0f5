/*
 * Shared comparator that orders named objects by name without regard to case; a null object counts
 * as a null name.
 */
package com.syratec.inf.interfaces;

import java.io.Serializable;
import java.util.Comparator;

/**
 * Orders named objects by name, ignoring case; null names come first.
 *
 * @param <T> the type of the objects
 */
public final class NamedObjectComparator<T extends NamedObject> implements Comparator<T>, Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * One raw instance is cast in getInstance to any element type; the comparator holds no state,
     * so a single object serves every T.
     */
    @SuppressWarnings("rawtypes")
    private static final NamedObjectComparator INSTANCE = new NamedObjectComparator();

    private NamedObjectComparator() {
    }

    @SuppressWarnings("unchecked")
    public static <T extends NamedObject> NamedObjectComparator<T> getInstance() {
        return INSTANCE;
    }

    @Override
    public int compare(T o1, T o2) {
        String name1 = o1 == null ? null : o1.getName();
        String name2 = o2 == null ? null : o2.getName();
        if (name1 == null || name2 == null) {
            // A null name sorts before any name that is not null, and two null names compare as 0.
            return name1 == null ? (name2 == null ? 0 : -1) : 1;
        }
        int result = name1.compareToIgnoreCase(name2);
        // Names that are equal when case is ignored fall back to case-sensitive order. So "ABC"
        // and "abc" do not compare as 0: "ABC" comes first, because 'A' (65) is below 'a' (97).
        return result != 0 ? result : name1.compareTo(name2);
    }
}
