package com.syratec.telecom.sdp;

/**
 * An SDP body that cannot be read or written.
 */
public class SdpException extends Exception {
    private static final long serialVersionUID = 1L;

    /**
     * Base of DecodeException and EncodeException, so catching it handles both.
     */
    public SdpException(String message) {
        super(message);
    }

    public SdpException(String message, Throwable cause) {
        super(message, cause);
    }
}
