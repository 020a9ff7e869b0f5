/*
 * An exception holding an HTTP response status code and reason phrase alongside its message.
 */
package com.syratec.cc.interfaces;

/**
 * Reported by the server: http response.
 */
public class HttpResponseException extends Exception {

    private static final long serialVersionUID = 1L;

    /**
     * The code stays 0 and the phrase stays null when the three-argument constructor is not used,
     * so a 0 code means no status was recorded.
     */
    private int responseCode;
    private String reasonPhrase;

    public HttpResponseException() {
    }

    public HttpResponseException(String message) {
        super(message);
    }

    public HttpResponseException(String message, int responseCode, String reasonPhrase) {
        super(message);
        this.responseCode = responseCode;
        this.reasonPhrase = reasonPhrase;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public String getReasonPhrase() {
        return reasonPhrase;
    }
}
