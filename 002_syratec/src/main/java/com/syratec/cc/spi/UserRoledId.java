package com.syratec.cc.spi;

import com.syratec.cc.interfaces.RoledId;

import java.io.Serializable;

/**
 * A logged-in user: the user's name and id with the role of the session.
 */
public class UserRoledId implements Serializable {
    private static final long serialVersionUID = 1L;

    private final String name;
    private final RoledId roledId;

    public UserRoledId(String name, RoledId roledId) {
        this.name = name;
        this.roledId = roledId;
    }

    public String getName() {
        return name;
    }

    public RoledId getRoledId() {
        return roledId;
    }

    @Override
    public String toString() {
        // For example a user "jsmith" shows as "jsmith(" followed by the RoledId's toString and
        // ")".
        return name + "(" + roledId + ")";
    }
}
