/*
 * Checked exception that carries which limit was exceeded; the kind is read through getLimitType,
 * while the inherited getCause stays null.
 */
package com.syratec.ivr.common;

public class LimitExceededException extends Exception {
    public enum LimitType {
        MAX_TIME,
        MAX_ENTRANCE,
        MAX_DEPTH
    }
    private LimitType cause;
    
    public LimitExceededException(LimitType cause, String message) {
        super(message);
        this.cause = cause;
    }
    
    public LimitType getLimitType() {
        return cause;
    }
}
