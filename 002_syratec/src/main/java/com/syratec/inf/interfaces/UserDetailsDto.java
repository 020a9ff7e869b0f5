/*
 * Serializable description of the logged-in user as a name and a set of role names, with no
 * setters.
 */
package com.syratec.inf.interfaces;

import java.io.Serializable;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * The logged-in user: name and role names.
 */
public class UserDetailsDto implements Serializable {
    private static final long serialVersionUID = 1L;

    private final String userName;
    private final Set<String> roles;

    public UserDetailsDto(String userName, Set<String> roles) {
        this.userName = userName;
        // Copies the roles into a new set and wraps it read-only, so neither the caller's set nor
        // a reader of getRoles can change the stored roles; a null roles argument throws
        // NullPointerException here.
        this.roles = Collections.unmodifiableSet(new HashSet<String>(roles));
    }

    public String getUserName() {
        return userName;
    }

    public Set<String> getRoles() {
        return roles;
    }
}
