package com.syratec.cc.interfaces.phoenix;

/**
 * Thrown by the server when phoenix domain config.
 */
public class PhoenixDomainConfigException extends Exception {

    private static final long serialVersionUID = 1L;

    public PhoenixDomainConfigException() {
    }

    public PhoenixDomainConfigException(String message) {
        super(message);
    }
}
