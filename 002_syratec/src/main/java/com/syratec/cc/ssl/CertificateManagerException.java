package com.syratec.cc.ssl;

/**
 * The custom certificates of a domain could not be read or stored.
 */
public class CertificateManagerException extends Exception {
    private static final long serialVersionUID = 1L;

    public CertificateManagerException(String message) {
        super(message);
    }

    /**
     * Keeps the underlying error as the cause for logs and stack traces.
     */
    public CertificateManagerException(String message, Throwable cause) {
        super(message, cause);
    }
}
