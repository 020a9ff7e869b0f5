/*
 * Signals a TTS out-of-license condition as a TtsException subtype, and each constructor hands its
 * message and cause unchanged to the superclass.
 */
package com.syratec.tts.interfaces;

import java.io.Serializable;

/**
 * TTS out of license exception class.
 *
 */
public class TtsOutOfLicenseException extends TtsException implements Serializable {

    /**
     * Changing this value breaks deserializing instances written with the old one.
     */
    private static final long serialVersionUID = 1L;

    public TtsOutOfLicenseException() {
        super();
    }

    public TtsOutOfLicenseException(String message) {
        super(message);
    }

    public TtsOutOfLicenseException(String message, Throwable cause) {
        super(message, cause);
    }

    public TtsOutOfLicenseException(Throwable cause) {
        super(cause);
    }
}
