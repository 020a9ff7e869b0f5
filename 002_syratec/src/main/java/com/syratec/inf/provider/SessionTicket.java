package com.syratec.inf.provider;

import com.syratec.inf.interfaces.DomainUserSession;

import java.io.Serializable;

/**
 * What a session provider hands back for a login: the session and the user who logged in.
 */
public class SessionTicket implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Null for a check-only login.
     */
    private final DomainUserSession session;
    private final long userId;
    private final String userName;
    private final String role;

    public SessionTicket(DomainUserSession session, long userId, String userName, String role) {
        this.session = session;
        this.userId = userId;
        this.userName = userName;
        this.role = role;
    }

    /** The opened session; null when the login was only checked. */
    public DomainUserSession getSession() {
        return session;
    }

    public long getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    /** The role the user logged in with. */
    public String getRole() {
        return role;
    }

    @Override
    public String toString() {
        // Example: user jdoe with id 42 and role DomainAdmin gives "jdoe(42, DomainAdmin)".
        return userName + "(" + userId + ", " + role + ")";
    }
}
