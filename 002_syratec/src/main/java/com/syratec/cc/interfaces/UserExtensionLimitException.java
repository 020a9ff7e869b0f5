/*
 * An exception the server reports for a user extension limit; the four-argument form carries the
 * minimum and maximum extension lengths and a minGenExt string.
 */
package com.syratec.cc.interfaces;

/**
 * Reported by the server: user extension limit.
 */
public class UserExtensionLimitException extends Exception {

    private static final long serialVersionUID = 1L;

    /**
     * With the first two constructors the lengths stay 0 and minGenExt stays null.
     */
    private int minExtLen;
    private int maxExtLen;
    private String minGenExt;

    public UserExtensionLimitException() {
    }

    public UserExtensionLimitException(String message) {
        super(message);
    }

    public UserExtensionLimitException(String message, int minExtLen, int maxExtLen, String minGenExt) {
        super(message);
        this.minExtLen = minExtLen;
        this.maxExtLen = maxExtLen;
        this.minGenExt = minGenExt;
    }

    public int getMinExtLen() {
        return minExtLen;
    }

    public int getMaxExtLen() {
        return maxExtLen;
    }

    public String getMinGenExt() {
        return minGenExt;
    }
}
