/*
 * An exception the server reports when a user lacks a required role, carrying the user and the set
 * of role names.
 */
package com.syratec.cc.interfaces;

import com.syratec.inf.interfaces.NamedIdObject;

import java.util.HashSet;
import java.util.Set;

/**
 * Reported by the server: user has no required role.
 */
public class UserHasNoRequiredRoleException extends Exception {

    private static final long serialVersionUID = 1L;

    private NamedIdObject<Long> user;
    /**
     * Empty by default; the three-argument constructor keeps the given set itself, not a copy.
     */
    private Set<String> roles = new HashSet<>();

    public UserHasNoRequiredRoleException() {
    }

    public UserHasNoRequiredRoleException(String message) {
        super(message);
    }

    public UserHasNoRequiredRoleException(String message, NamedIdObject<Long> user, Set<String> roles) {
        super(message);
        this.user = user;
        this.roles = roles;
    }

    public NamedIdObject<Long> getUser() {
        return user;
    }

    public Set<String> getRoles() {
        return roles;
    }
}
