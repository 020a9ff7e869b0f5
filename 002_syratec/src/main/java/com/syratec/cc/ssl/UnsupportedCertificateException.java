package com.syratec.cc.ssl;

/**
 * A certificate is of a kind that the platform does not take, e.g. its key algorithm.
 */
public class UnsupportedCertificateException extends Exception {
    private static final long serialVersionUID = 1L;

    public UnsupportedCertificateException(String message) {
        super(message);
    }

    /**
     * Keeps the parser or security error that revealed the unsupported kind as the cause.
     */
    public UnsupportedCertificateException(String message, Throwable cause) {
        super(message, cause);
    }
}
