package com.syratec.upload.interfaces;

import java.net.SocketException;

/**
 * This class is extended version of SocketException class that adds @FailCause enum to indicate the failure reason explicitly.
 * 
 */
public class FTPTransferException extends SocketException {
    
    public enum FailCause {
        /**
         * Low level transfer error.
         */
        LOW_LEVEL_ERROR,

        /**
         * FTP server failed to create directory on the specified path
         */
        FAILED_TO_CREATE_DIRECTORY,
        
        /**
         * Failed to go into directory
         */
        FAILED_TO_CHANGE_DIRECTORY,

        /**
         * FTP server failed to create file on the specified path
         */
        FAILED_TO_CREATE_FILE,
        
        /**
         * The file transfer failed.
         * 
         */
        TRANSFER_FAILED
    }
    
    private final FailCause failCause;
    
    public FTPTransferException(FailCause failCause, String msg) {
        super(msg);
        this.failCause = failCause;
    }
    
    public FTPTransferException(FailCause failCause, String msg, Throwable e) {
        this(failCause, msg);
        if (e != null) {
            // Only a non-null cause is attached; initCause may be called once, and this is that
            // call.
            this.initCause(e);
        }
    }

    public FailCause getFailCause() {
        return failCause;
    }

    @Override
    public String getMessage() {
        // The message always ends with " : " and the cause name, for example "upload failed :
        // TRANSFER_FAILED"; a null fail cause throws NullPointerException.
        return super.getMessage() + " : " + getFailCause().toString();
    }
}
