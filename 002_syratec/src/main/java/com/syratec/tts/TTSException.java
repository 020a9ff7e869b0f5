package com.syratec.tts;

/**
 * A call to a speech engine failed.
 */
public class TTSException extends Exception {

    private static final long serialVersionUID = 1L;

    public TTSException(String message) {
        super(message);
    }

    /**
     * Subclassed by VocalizerException for failures of the native engine.
     */
    public TTSException(String message, Throwable cause) {
        super(message, cause);
    }
}
