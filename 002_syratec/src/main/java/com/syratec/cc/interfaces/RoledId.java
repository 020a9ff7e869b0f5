package com.syratec.cc.interfaces;

import java.io.Serializable;

/**
 * Roled id as the server and its clients exchange it.
 */
public class RoledId implements Serializable {

    private static final long serialVersionUID = 1L;

    private long userId;
    private String role;
    private String userRole;

    public RoledId() {
    }

    public RoledId(long userId, String userRole) {
        this.userId = userId;
        this.userRole = userRole;
    }

    public long getUserId() {
        return userId;
    }

    public String getRole() {
        return role;
    }
}
