/*
 * Describes an import source column. Two instances are equal when their indexes match, whatever
 * their names, so hash-based lookups treat a renamed column as the same one.
 */
package com.syratec.cc.dataimport;

import java.io.Serializable;
import java.util.Objects;

/**
 * A column of an import source: its position, counting from 1, and its name (the header text).
 */
public final class SourceField implements Serializable {
    private static final long serialVersionUID = 1L;

    /** Stands for "no column". */
    public static final SourceField NULL_SOURCE_FIELD = new SourceField(0, "");

    private final int index;
    private final String name;

    public SourceField(int index) {
        // Without a header, the name is built from the index; e.g. index 3 gives "Field 3".
        this(index, "Field " + index);
    }

    public SourceField(int index, String name) {
        this.index = index;
        this.name = name;
    }

    public int getIndex() {
        return index;
    }

    public String getName() {
        return name;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof SourceField && ((SourceField) o).index == index;
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(index);
    }

    @Override
    public String toString() {
        return name;
    }

    /**
     * Deserializing any index-0 column yields the shared NULL_SOURCE_FIELD, which keeps identity
     * comparisons with that constant working.
     */
    private Object readResolve() {
        return index == 0 ? NULL_SOURCE_FIELD : this;
    }
}
