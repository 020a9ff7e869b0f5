package com.syratec.util;

/**
 * Compressed data could not be decoded or inflated.
 */
public class CompressionException extends Exception {

    private static final long serialVersionUID = 1L;

    public CompressionException(String message) {
        super(message);
    }

    /**
     * Keeps the Base64 or zlib error as the cause.
     */
    public CompressionException(String message, Throwable cause) {
        super(message, cause);
    }
}
