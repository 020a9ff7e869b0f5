package com.syratec.telecom.jsip.auth;

/**
 * A digest challenge that cannot be answered: a missing nonce or user name, or an algorithm or
 * qop that is not supported.
 */
public class AuthException extends Exception {
    /**
     * The id is fixed, so this exception's serialized form stays readable across builds.
     */
    private static final long serialVersionUID = 1L;

    public AuthException(String message) {
        super(message);
    }

    public AuthException(String message, Throwable cause) {
        super(message, cause);
    }
}
