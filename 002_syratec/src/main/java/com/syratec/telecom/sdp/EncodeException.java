package com.syratec.telecom.sdp;

/**
 * An SDP object that lacks what its text form needs.
 */
public class EncodeException extends SdpException {
    private static final long serialVersionUID = 1L;

    public EncodeException(String message) {
        super(message);
    }

    /**
     * Keeps the lower-level failure behind the encoding error as the cause.
     */
    public EncodeException(String message, Throwable cause) {
        super(message, cause);
    }
}
