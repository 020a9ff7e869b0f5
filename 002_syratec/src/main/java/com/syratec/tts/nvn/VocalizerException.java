package com.syratec.tts.nvn;

import com.syratec.tts.TTSException;

/**
 * The native speech engine failed or is not available.
 */
public class VocalizerException extends TTSException {

    private static final long serialVersionUID = 1L;

    /**
     * Thrown by NVNManager both when the library is missing and when the engine fails.
     */
    public VocalizerException(String message) {
        super(message);
    }

    public VocalizerException(String message, Throwable cause) {
        super(message, cause);
    }
}
