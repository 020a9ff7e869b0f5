package com.syratec.cc.userprofile;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * The {@code CanNotAddUsersToUserProfileException} defines the exception that means that specified user can not be added
 * to specified user profile.
 *
 */
public class CanNotAddUsersToUserProfileException extends Exception {

    /** Constant that holds revision control system identifier. */
    private static final String RCSID = "$Id$";

    /** Holds user agent groups. */
    private Set<UserAgentGroup> userAgentGroups = new HashSet<UserAgentGroup>();

    public Collection<UserAgentGroup> getUserAgentGroups() {
        // Callers get a read-only view that still reflects groups added later through
        // addUserAgentGroup.
        return Collections.unmodifiableSet(userAgentGroups);
    }

    /**
     * Adds user agent group.
     *
     * @param userAgentGroup user agent group.
     */
    public void addUserAgentGroup(UserAgentGroup userAgentGroup) {
        // Backed by a HashSet, so a group equal to one already held is not added twice.
        userAgentGroups.add(userAgentGroup);
    }

    /**
     * Creates instance of exception and initializes it with specified user agent groups.
     *
     * @param userAgentGroups user agent groups.
     */
    public CanNotAddUsersToUserProfileException(Collection<UserAgentGroup> userAgentGroups) {
        // The given groups are copied, so later changes to the caller's collection do not affect
        // this exception. A null collection throws NullPointerException.
        this.userAgentGroups.addAll(userAgentGroups);
    }

    /**
     * Creates instance of exception.
     */
    public CanNotAddUsersToUserProfileException() {
        // Starts with no groups; groups may be added afterwards.
        this(Collections.EMPTY_SET);
    }
}
