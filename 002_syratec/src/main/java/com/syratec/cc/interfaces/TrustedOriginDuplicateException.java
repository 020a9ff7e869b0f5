/*
 * An exception the server reports when a trusted origin is a duplicate; the two-argument
 * constructor also carries the duplicate value.
 */
package com.syratec.cc.interfaces;

/**
 * Reported by the server: trusted origin duplicate.
 */
public class TrustedOriginDuplicateException extends Exception {

    private static final long serialVersionUID = 1L;

    /**
     * Null unless the message-and-duplicate constructor set it.
     */
    private String duplicate;

    public TrustedOriginDuplicateException() {
    }

    public TrustedOriginDuplicateException(String message) {
        super(message);
    }

    public TrustedOriginDuplicateException(String message, String duplicate) {
        super(message);
        this.duplicate = duplicate;
    }

    public String getDuplicate() {
        return duplicate;
    }
}
