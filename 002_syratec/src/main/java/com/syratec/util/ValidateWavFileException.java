package com.syratec.util;

/**
 * An uploaded audio file is not a WAV file in a supported format.
 */
public class ValidateWavFileException extends Exception {

    private static final long serialVersionUID = 1L;

    /**
     * Same text as the message, kept for callers that read getReason.
     */
    private final String reason;

    public ValidateWavFileException(String reason) {
        super(reason);
        this.reason = reason;
    }

    public String getReason() {
        return reason;
    }
}
