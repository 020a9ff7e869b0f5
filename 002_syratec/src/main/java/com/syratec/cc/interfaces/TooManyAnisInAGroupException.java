package com.syratec.cc.interfaces;

/**
 * Reported by the server: too many anis in a group.
 */
public class TooManyAnisInAGroupException extends Exception {

    private static final long serialVersionUID = 1L;

    /**
     * Stays 0 unless the two-argument constructor sets it, so a 0 may mean not given.
     */
    private int num;

    public TooManyAnisInAGroupException() {
    }

    public TooManyAnisInAGroupException(String message) {
        super(message);
    }

    public TooManyAnisInAGroupException(String message, int num) {
        super(message);
        this.num = num;
    }

    public int getNum() {
        return num;
    }
}
