package com.syratec.inf.interfaces;

import java.util.Collection;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

/**
 * Helpers for objects with ids.
 */
public final class IdObjectUtils {

    private IdObjectUtils() {
    }

    /** Whether both are null, or both have equal ids. */
    public static <K> boolean equalsIds(IdObject<K> first, IdObject<K> second) {
        if (first == null || second == null) {
            // Equal only when both are null; a single null never equals anything.
            return first == second;
        }
        // Two objects that both have null ids also count as equal.
        return Objects.equals(first.getId(), second.getId());
    }

    /** The ids of the objects. */
    public static <K> Set<K> getIdsSet(Collection<? extends IdObject<K>> objects) {
        Set<K> ids = new HashSet<K>();
        // Duplicate ids collapse into one entry, and a null id is kept. A null collection throws
        // NullPointerException.
        for (IdObject<K> object : objects) {
            ids.add(object.getId());
        }
        return ids;
    }
}
