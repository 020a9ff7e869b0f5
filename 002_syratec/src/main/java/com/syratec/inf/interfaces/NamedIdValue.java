/*
 * Mutable id and name pair whose equality and hash code depend only on the id, while toString
 * shows only the name.
 */
package com.syratec.inf.interfaces;

import java.io.Serializable;
import java.util.Objects;

/**
 * An id with a name; equal to any other such value with an equal id.
 *
 * @param <T> the id type
 */
public class NamedIdValue<T> implements NamedIdObject<T>, Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Both fields have setters. hashCode reads id, so changing the id of a value that already sits
     * in a hash set, or serves as a map key, leaves it under its old bucket.
     */
    private T id;
    private String name;

    public NamedIdValue(T id, String name) {
        this.id = id;
        this.name = name;
    }

    @Override
    public T getId() {
        return id;
    }

    public void setId(T id) {
        this.id = id;
    }

    @Override
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // The instanceof test accepts any subclass, so two NamedLongIdValue objects with id 7L and
        // the names "A" and "B" are equal.
        if (!(o instanceof NamedIdValue)) {
            return false;
        }
        // Objects.equals makes two null ids equal.
        return Objects.equals(id, ((NamedIdValue<?>) o).id);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(id);
    }

    @Override
    public String toString() {
        return name;
    }
}
