package com.syratec.verint;

/**
 * The screen recording identifier given to a user is already another user's.
 */
public class VerintDuplicateIdentifierException extends Exception {
    private static final long serialVersionUID = 1L;

    private final String username;

    public VerintDuplicateIdentifierException(String username) {
        // The message already names the user holding the identifier, so callers need not add it.
        super("Screen recording identifier already used by user " + username);
        this.username = username;
    }

    /** The user who already has the identifier. */
    public String getUsername() {
        return username;
    }
}
