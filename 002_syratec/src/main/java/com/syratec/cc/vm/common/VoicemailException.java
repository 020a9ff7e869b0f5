/*
 * Checked exception for a failed voicemail operation; it can carry the underlying cause.
 */
package com.syratec.cc.vm.common;

/**
 * A voicemail operation failed.
 */
public class VoicemailException extends Exception {
    private static final long serialVersionUID = 1L;

    public VoicemailException(String message) {
        super(message);
    }

    public VoicemailException(String message, Throwable cause) {
        super(message, cause);
    }
}
