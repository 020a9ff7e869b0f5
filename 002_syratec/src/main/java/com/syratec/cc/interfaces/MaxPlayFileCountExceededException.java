/*
 * Reports that the server refused more play files than a limit allows. maxCount carries that limit
 * only when the two-argument constructor is used; otherwise getMaxCount returns 0.
 */
package com.syratec.cc.interfaces;

/**
 * Reported by the server: max play file count exceeded.
 */
public class MaxPlayFileCountExceededException extends Exception {

    private static final long serialVersionUID = 1L;

    private long maxCount;

    public MaxPlayFileCountExceededException() {
    }

    public MaxPlayFileCountExceededException(String message) {
        super(message);
    }

    public MaxPlayFileCountExceededException(String message, long maxCount) {
        super(message);
        this.maxCount = maxCount;
    }

    public long getMaxCount() {
        return maxCount;
    }
}
