package com.syratec.cc.interfaces;

/**
 * Thrown by the server when illegal i p range.
 */
public class IllegalIPRangeException extends Exception {

    private static final long serialVersionUID = 1L;

    private Object range;
    private IPRange arg1;

    public IllegalIPRangeException() {
    }

    public IllegalIPRangeException(String message) {
        super(message);
    }

    public IllegalIPRangeException(String message, Object range) {
        super(message);
        this.range = range;
    }

    public IllegalIPRangeException(String message, IPRange arg1) {
        super(message);
        this.arg1 = arg1;
    }

    public Object getRange() {
        return range;
    }
}
