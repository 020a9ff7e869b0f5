/*
 * An exception the server reports when a user count limit is reached; the three-argument form
 * carries the count and the maximum.
 */
package com.syratec.cc.interfaces;

/**
 * Reported by the server: user count limit.
 */
public class UserCountLimitException extends Exception {

    private static final long serialVersionUID = 1L;

    /**
     * Both stay 0 with the first two constructors.
     */
    private int count;
    private int maximum;

    public UserCountLimitException() {
    }

    public UserCountLimitException(String message) {
        super(message);
    }

    public UserCountLimitException(String message, int count, int maximum) {
        super(message);
        this.count = count;
        this.maximum = maximum;
    }

    public int getCount() {
        return count;
    }

    public int getMaximum() {
        return maximum;
    }
}
