package com.syratec.ws.ivr.exceptions;

/**
 * A visual IVR (or debug) session could not be created; the status is the HTTP status to answer
 * with, e.g. 404 for an unknown campaign.
 */
public class CreationFailedException extends Exception {

    private static final long serialVersionUID = 1L;

    private final int status;

    /**
     * The status is kept exactly as given; nothing here checks that it is a valid HTTP code.
     */
    public CreationFailedException(String message, int status) {
        super(message);
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
