package com.syratec.inf.fileTransfer.common;

/**
 * The credentials of a file transfer are not valid.
 */
public class FTCredentialException extends Exception {
    private static final long serialVersionUID = 1L;

    /**
     * Only a message; unlike the other transfer exceptions it has no fail cause.
     */
    public FTCredentialException(String message) {
        super(message);
    }
}
