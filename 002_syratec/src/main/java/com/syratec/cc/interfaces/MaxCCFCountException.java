/*
 * Reports that the server refused an operation for exceeding a CCF limit. maxCCFs is set only by
 * the two-argument constructor and otherwise reads as 0.
 */
package com.syratec.cc.interfaces;

/**
 * Reported by the server: max CCF count.
 */
public class MaxCCFCountException extends Exception {

    private static final long serialVersionUID = 1L;

    private int maxCCFs;

    public MaxCCFCountException() {
    }

    public MaxCCFCountException(String message) {
        super(message);
    }

    public MaxCCFCountException(String message, int maxCCFs) {
        super(message);
        this.maxCCFs = maxCCFs;
    }

    public int getMaxCCFs() {
        return maxCCFs;
    }
}
