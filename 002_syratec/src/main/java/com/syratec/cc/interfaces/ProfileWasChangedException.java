package com.syratec.cc.interfaces;

/**
 * Reported by the server: profile was changed.
 */
public class ProfileWasChangedException extends Exception {

    /**
     * Bump this when the serialized form changes; instances are sent as Serializable.
     */
    private static final long serialVersionUID = 1L;

    /**
     * A checked exception, so callers must catch or declare it.
     */
    public ProfileWasChangedException() {
    }

    public ProfileWasChangedException(String message) {
        super(message);
    }
}
