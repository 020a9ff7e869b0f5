package com.syratec.cc.userprofile;

import com.syratec.inf.interfaces.NamedIdObject;

import java.io.Serializable;

/**
 * The {@code UserAgentGroup} defines the object that contains identifiers of user agent group.
 *
 */
public class UserAgentGroup implements Serializable {

    /** Constant that holds revision control system identifier. */
    private static final String RCSID = "$Id$";

    /** Holds user. */
    private final NamedIdObject<Long> user;

    /** Holds agent group. */
    private final NamedIdObject<Long> agentGroup;

    /**
     * Both references are stored as passed and may be null; no check is made.
     */
    public NamedIdObject<Long> getUser() {
        return user;
    }

    public NamedIdObject<Long> getAgentGroup() {
        return agentGroup;
    }

    /**
     * Creates instance of object with specified identifiers.
     *
     * @param user user.
     * @param agentGroup agent group.
     */
    public UserAgentGroup(NamedIdObject<Long> user, NamedIdObject<Long> agentGroup) {
        // Instances are immutable through this class, but the referenced objects are shared, not
        // copied.
        this.user = user;
        this.agentGroup = agentGroup;
    }
}
