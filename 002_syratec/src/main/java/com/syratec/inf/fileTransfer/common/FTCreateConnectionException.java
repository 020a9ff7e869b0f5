package com.syratec.inf.fileTransfer.common;

/**
 * A connection for a file transfer could not be made; the fail cause tells why.
 */
public class FTCreateConnectionException extends Exception {
    private static final long serialVersionUID = 1L;

    /** Why the connection failed. */
    public enum FailCause {
        /** Low level connection error. */
        LOW_LEVEL_ERROR,
        /** The socket to the host and port could not be connected. */
        SOCKET_CONNECT_FAIL,
        /** The server sent a reply that does not match the specification. */
        FTP_SERVER_NEGATIVE_REPLY,
        /** The server refused the login. */
        LOGIN_FAIL,
        /** Setting a protocol option failed. */
        SETTING_OPTION_FAIL,
        /** The address of the host could not be determined. */
        HOST_UNKNOWN,
        /** The host could not be reached. */
        HOST_UNREACHABLE,
        /** The server did not reply. */
        FTP_SERVER_DIDNT_REPLY
    }

    private final FailCause failCause;

    public FTCreateConnectionException(FailCause failCause, String message) {
        super(message);
        this.failCause = failCause;
    }

    public FTCreateConnectionException(FailCause failCause, String message, Throwable cause) {
        super(message, cause);
        this.failCause = failCause;
    }

    public FailCause getFailCause() {
        return failCause;
    }

    /**
     * Appends the fail cause to every message, including those shown by toString and stack traces.
     * E.g. message "connect" with HOST_UNKNOWN gives "connect : HOST_UNKNOWN"; a null message
     * gives "null : HOST_UNKNOWN".
     */
    @Override
    public String getMessage() {
        return super.getMessage() + " : " + failCause;
    }
}
