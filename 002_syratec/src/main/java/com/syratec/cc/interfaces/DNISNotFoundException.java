/*
 * Checked exception whose optional id names the DNIS that could not be found; only the
 * two-argument constructor sets it, otherwise getId returns null.
 */
package com.syratec.cc.interfaces;

/**
 * Reported by the server: DNIS not found.
 */
public class DNISNotFoundException extends Exception {

    private static final long serialVersionUID = 1L;

    private Long id;

    public DNISNotFoundException() {
    }

    public DNISNotFoundException(String message) {
        super(message);
    }

    public DNISNotFoundException(String message, Long id) {
        super(message);
        this.id = id;
    }

    public Long getId() {
        return id;
    }
}
