package com.syratec.cc.interfaces;

import com.syratec.inf.interfaces.UserKeyValue;

import java.util.HashMap;
import java.util.Map;

/**
 * Reported by the server: the recording-system settings of a user profile could not be applied to
 * some of its users; getUserKeyValues gives each such user with the reason.
 */
public class VerintUserProfileException extends Exception {

    private static final long serialVersionUID = 1L;

    /**
     * Starts empty, so the message-only constructors give an empty map. The two-argument
     * constructor stores the caller's map itself, null included.
     */
    private Map<UserKeyValue, String> userKeyValues = new HashMap<>();

    public VerintUserProfileException() {
    }

    public VerintUserProfileException(String message) {
        super(message);
    }

    public VerintUserProfileException(String message, Map<UserKeyValue, String> userKeyValues) {
        super(message);
        this.userKeyValues = userKeyValues;
    }

    public Map<UserKeyValue, String> getUserKeyValues() {
        return userKeyValues;
    }
}
