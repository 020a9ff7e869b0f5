package com.syratec.cc.interfaces.phoenix;

/**
 * Reported by the server: phoenix domain config.
 */
public class PhoenixDomainConfigException extends Exception {

    private static final long serialVersionUID = 1L;

    /**
     * Form without a message; getMessage then returns null.
     */
    public PhoenixDomainConfigException() {
    }

    public PhoenixDomainConfigException(String message) {
        super(message);
    }
}
