package com.syratec.cc.interfaces;

/**
 * An IP range is not valid: its addresses are of different families, or the first is above the
 * last.
 */
public class IllegalIPRangeException extends Exception {

    private static final long serialVersionUID = 1L;

    /**
     * Set once by the only constructor; there is no no-argument form.
     */
    private final IPRange range;

    public IllegalIPRangeException(String message, IPRange range) {
        super(message);
        this.range = range;
    }

    public IPRange getRange() {
        return range;
    }
}
