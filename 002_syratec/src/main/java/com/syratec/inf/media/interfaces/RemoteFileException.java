package com.syratec.inf.media.interfaces;

/**
 * A file on a remote (media) server could not be read or written.
 */
public class RemoteFileException extends Exception {
    private static final long serialVersionUID = 1L;

    /**
     * Only the message is kept; no cause is attached.
     */
    public RemoteFileException(String message) {
        super(message);
    }
}
