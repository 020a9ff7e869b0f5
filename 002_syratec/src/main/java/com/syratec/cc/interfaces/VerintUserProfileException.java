package com.syratec.cc.interfaces;

import java.util.HashMap;
import java.util.Map;

/**
 * Reported by the server: verint user profile.
 */
public class VerintUserProfileException extends Exception {

    private static final long serialVersionUID = 1L;

    private Map<Object, Object> userKeyValues = new HashMap<>();

    public VerintUserProfileException() {
    }

    public VerintUserProfileException(String message) {
        super(message);
    }

    public VerintUserProfileException(String message, Map<Object, Object> userKeyValues) {
        super(message);
        this.userKeyValues = userKeyValues;
    }

    public Map<Object, Object> getUserKeyValues() {
        return userKeyValues;
    }
}
