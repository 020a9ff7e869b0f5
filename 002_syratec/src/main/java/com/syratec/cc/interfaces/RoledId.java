/*
 * Value object pairing a user id with a role name: equals and hashCode use both parts, so one user
 * in two roles makes two distinct keys, and toString joins them with a colon.
 */
package com.syratec.cc.interfaces;

import java.io.Serializable;
import java.util.Objects;

/**
 * A logged-in user as the server knows them: user id and the role the user logged in with.
 */
public class RoledId implements Serializable {

    private static final long serialVersionUID = 1L;

    private long userId;
    private String role;

    public RoledId() {
    }

    public RoledId(long userId, String role) {
        this.userId = userId;
        this.role = role;
    }

    public long getUserId() {
        return userId;
    }

    public String getRole() {
        return role;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof RoledId)) {
            return false;
        }
        RoledId other = (RoledId) o;
        // Objects.equals lets role be null; two null roles with the same user id are equal.
        return userId == other.userId && Objects.equals(role, other.role);
    }

    @Override
    public int hashCode() {
        return Objects.hash(userId, role);
    }

    @Override
    public String toString() {
        // User 42 with role admin prints as 42:admin; a null role prints as 42:null.
        return userId + ":" + role;
    }
}
