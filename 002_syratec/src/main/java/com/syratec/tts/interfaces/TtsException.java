/*
 * Checked exception with the four standard Throwable constructors, so a failure can carry a
 * message, a cause, both or neither.
 */
package com.syratec.tts.interfaces;

/**
 * A text-to-speech operation (speech file generation, voice lookup) failed.
 */
public class TtsException extends Exception {

    private static final long serialVersionUID = 1L;

    public TtsException() {
        super();
    }

    public TtsException(String message) {
        super(message);
    }

    public TtsException(String message, Throwable cause) {
        super(message, cause);
    }

    public TtsException(Throwable cause) {
        super(cause);
    }
}
