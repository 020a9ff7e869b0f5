package com.syratec.ws.content_provider.exceptions;

/**
 * A request the provider servlet refuses; the status is the HTTP error code to send.
 */
public class RequestInvalidException extends Exception {

    private final int status;

    /**
     * Status and message are fixed at construction; status is the HTTP error code to send.
     */
    public RequestInvalidException(int status, String message) {
        super(message);
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
