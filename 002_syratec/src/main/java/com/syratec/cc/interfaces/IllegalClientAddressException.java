package com.syratec.cc.interfaces;

/**
 * Reported by the server: illegal client address.
 */
public class IllegalClientAddressException extends Exception {

    private static final long serialVersionUID = 1L;

    private String address;

    public IllegalClientAddressException() {
    }

    public IllegalClientAddressException(String message) {
        super(message);
    }

    public IllegalClientAddressException(String message, String address) {
        super(message);
        this.address = address;
    }

    public String getAddress() {
        return address;
    }
}
