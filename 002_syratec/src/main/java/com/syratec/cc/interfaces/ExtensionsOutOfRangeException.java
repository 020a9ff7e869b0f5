/*
 * An exception that carries, besides its message, a DiffCollection of user ids and a set of
 * campaign ids.
 */
package com.syratec.cc.interfaces;

import com.syratec.util.DiffCollection;

import java.util.HashSet;
import java.util.Set;

/**
 * Reported by the server: extensions out of range.
 */
public class ExtensionsOutOfRangeException extends Exception {

    private static final long serialVersionUID = 1L;

    /**
     * Both fields start as empty collections, so the getters return non-null values after the
     * no-argument or message constructors; the three-argument constructor stores the given objects
     * themselves, null included.
     */
    private DiffCollection<Long> users = new DiffCollection<>();
    private Set<Long> campaigns = new HashSet<>();

    public ExtensionsOutOfRangeException() {
    }

    public ExtensionsOutOfRangeException(String message) {
        super(message);
    }

    public ExtensionsOutOfRangeException(String message, DiffCollection<Long> users, Set<Long> campaigns) {
        super(message);
        this.users = users;
        this.campaigns = campaigns;
    }

    public DiffCollection<Long> getUsers() {
        return users;
    }

    public Set<Long> getCampaigns() {
        return campaigns;
    }
}
