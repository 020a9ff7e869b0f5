/*
 * Checked exception for tone description parse errors; the second constructor also keeps the
 * underlying cause.
 */
package com.syratec.telecom;

public class CallProgressToneDescriptionException extends Exception {
    private static final long serialVersionUID = 1L;

    public CallProgressToneDescriptionException(String msg) {
        super(msg);
    }

    public CallProgressToneDescriptionException(String msg, Throwable cause) {
        super(msg, cause);
    }

}
