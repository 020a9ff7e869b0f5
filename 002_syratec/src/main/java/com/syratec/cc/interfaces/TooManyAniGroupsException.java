/*
 * Checked exception for too many ANI groups carrying an int num, which the two-argument
 * constructor sets and the other constructors leave at 0.
 */
package com.syratec.cc.interfaces;

/**
 * Reported by the server: too many ani groups.
 */
public class TooManyAniGroupsException extends Exception {

    private static final long serialVersionUID = 1L;

    private int num;

    public TooManyAniGroupsException() {
    }

    public TooManyAniGroupsException(String message) {
        super(message);
    }

    public TooManyAniGroupsException(String message, int num) {
        super(message);
        this.num = num;
    }

    public int getNum() {
        return num;
    }
}
