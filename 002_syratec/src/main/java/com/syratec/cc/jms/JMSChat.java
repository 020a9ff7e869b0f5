package com.syratec.cc.jms;

import com.syratec.cc.interfaces.RoledId;

/**
 * The chat between users over the messaging topics.
 */
public final class JMSChat {

    /** The role that chat addresses a user in when no other is given. */
    public static final String DEFAULT_ROLE = "Agent";

    private JMSChat() {
    }

    /** The chat address of a user in a role; null role means {@link #DEFAULT_ROLE}. */
    public static RoledId makeChatUserId(Long userId, String role) {
        // Only the role gets a default; userId is passed as given. For example, (5, null) gives
        // role Agent.
        return new RoledId(userId, role == null ? DEFAULT_ROLE : role);
    }
}
