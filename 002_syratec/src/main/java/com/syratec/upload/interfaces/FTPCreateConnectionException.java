package com.syratec.upload.interfaces;

import java.net.SocketException;

/**
 * This class is extendedVersion of SocketException class that adds @FailCause enum to indicate the failure reason explicitly.
 * 
 */
public class FTPCreateConnectionException extends SocketException {

    public enum FailCause {
        /**
         * Low level connection error.
         */
        LOW_LEVEL_ERROR,

        /**
         * Failed to connect socket for specific ip and port
         */
        SOCKET_CONNECT_FAIL,
            
        /**
         * Server sent a reply that doesn't match the specification.
         */
        FTP_SERVER_NEGATIVE_REPLY,
        
        /**
         * The user is not logged on to the FTP server.
         */
        LOGIN_FAIL,
        
        /**
         * Setting FTP option failed.
         */
        SETTING_OPTION_FAIL,
        
        /**
         * IP address of the target could not be determined.
         * Check the host name.
         */
        HOST_UNKNOWN,
        
        /**
         * The host could not be reached.
         */
        HOST_UNREACHABLE,
        
        /**
         * The FTP server did not reply.
         */
        FTP_SERVER_DIDNT_REPLY
    }
    
    /**
     * Fixed at construction, so callers can branch on the failure reason instead of parsing the
     * message text.
     */
    private final FailCause failCause;
    
    public FTPCreateConnectionException(FailCause failCause, String msg) {
        super(msg);
        this.failCause = failCause;
    }
    
    public FTPCreateConnectionException(FailCause failCause, String msg, Throwable e) {
        this(failCause, msg);
        // A null cause is skipped so initCause is only called with a real cause.
        if (e != null) {
            this.initCause(e);
        }
    }

    public FailCause getFailCause() {
        return failCause;
    }

    @Override
    public String getMessage() {
        // Appends the fail cause to every message, for example "timeout : HOST_UNREACHABLE"; a
        // null fail cause would throw NullPointerException here.
        return super.getMessage() + " : " + getFailCause().toString();
    }
}
