package com.syratec.telecom.sdp;

/**
 * SDP text that does not parse: the message names the line and field at fault.
 */
public class DecodeException extends SdpException {
    /**
     * Serialized form is fixed at version 1.
     */
    private static final long serialVersionUID = 1L;

    public DecodeException(String message) {
        super(message);
    }

    /**
     * Keeps the lower-level failure that made the text unparsable as the cause.
     */
    public DecodeException(String message, Throwable cause) {
        super(message, cause);
    }
}
