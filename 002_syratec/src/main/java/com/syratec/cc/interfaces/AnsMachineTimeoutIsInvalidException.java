/*
 * A checked exception that reports a rejected value together with its allowed bounds, read through
 * getMin, getMax and getActual; CCAdminSession.saveDisposition and saveCampaign both declare it.
 */
package com.syratec.cc.interfaces;

/**
 * Reported by the server: ans machine timeout is invalid.
 */
public class AnsMachineTimeoutIsInvalidException extends Exception {

    private static final long serialVersionUID = 1L;

    /**
     * All three stay 0 when the no-argument or one-argument constructor is used, so a 0 read from
     * the getters does not show a real limit.
     */
    private int min;
    private int max;
    private int actual;

    public AnsMachineTimeoutIsInvalidException() {
    }

    public AnsMachineTimeoutIsInvalidException(String message) {
        super(message);
    }

    public AnsMachineTimeoutIsInvalidException(String message, int min, int max, int actual) {
        super(message);
        this.min = min;
        this.max = max;
        this.actual = actual;
    }

    public int getMin() {
        return min;
    }

    public int getMax() {
        return max;
    }

    public int getActual() {
        return actual;
    }
}
