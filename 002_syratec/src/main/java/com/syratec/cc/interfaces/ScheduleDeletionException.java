/*
 * Checked exception with no state beyond the optional message passed to Exception.
 */
package com.syratec.cc.interfaces;

/**
 * Reported by the server: schedule deletion.
 */
public class ScheduleDeletionException extends Exception {

    private static final long serialVersionUID = 1L;

    public ScheduleDeletionException() {
    }

    public ScheduleDeletionException(String message) {
        super(message);
    }
}
