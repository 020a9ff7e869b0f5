/*
 * Identifies a user role by its id alone, for use in sets and comparisons.
 */
package com.syratec.sat.user;

import com.syratec.sat.AutoCoverage;

import java.io.Serializable;
import java.util.Objects;

/**
 * A role of a user, by id.
 */
@AutoCoverage
public class UserRoleItem implements Serializable {

    private static final long serialVersionUID = 1L;

    private final Long id;

    public UserRoleItem(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    @Override
    public boolean equals(Object o) {
        // Equality and hash both use only the id, so two items with a null id are equal, and an
        // item never equals an object of another class.
        return o instanceof UserRoleItem && Objects.equals(id, ((UserRoleItem) o).id);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(id);
    }

    @Override
    public String toString() {
        return "UserRoleItem(id=" + id + ")";
    }
}
