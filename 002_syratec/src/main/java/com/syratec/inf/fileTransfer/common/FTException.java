package com.syratec.inf.fileTransfer.common;

/**
 * A file transfer over an open connection failed; the fail cause tells why.
 */
public class FTException extends Exception {
    private static final long serialVersionUID = 1L;

    /** Why the transfer failed. */
    public enum FailCause {
        /** Low level error. */
        LOW_LEVEL_ERROR,
        /** The server refused the connection. */
        CONNECTION_REFUSED,
        /** The protocol was not followed. */
        PROTOCOL_ERROR,
        /** The secure connection failed. */
        SSL_ERROR,
        FAILED_TO_CREATE_DIRECTORY,
        FAILED_TO_CHANGE_DIRECTORY,
        FAILED_TO_CREATE_FILE,
        /** The data could not be transferred. */
        TRANSFER_FAILED
    }

    private final FailCause failCause;

    public FTException(FailCause failCause, String message) {
        super(message);
        this.failCause = failCause;
    }

    public FTException(FailCause failCause, String message, Throwable cause) {
        super(message, cause);
        this.failCause = failCause;
    }

    public FailCause getFailCause() {
        return failCause;
    }

    /**
     * As with connection failures, the fail cause is appended: message "upload" with
     * TRANSFER_FAILED gives "upload : TRANSFER_FAILED", and a null fail cause shows as "null".
     */
    @Override
    public String getMessage() {
        return super.getMessage() + " : " + failCause;
    }
}
