package com.syratec.cc.interfaces;

import java.net.InetAddress;

/**
 * Reported by the server when trusted IP ranges would shut out the address of the client that
 * saves them.
 */
public class IllegalClientAddressException extends Exception {

    private static final long serialVersionUID = 1L;

    /**
     * Null unless the two-argument constructor supplies it, so getAddress may return null.
     */
    private InetAddress address;

    public IllegalClientAddressException() {
    }

    public IllegalClientAddressException(String message) {
        super(message);
    }

    public IllegalClientAddressException(String message, InetAddress address) {
        super(message);
        this.address = address;
    }

    /** The client's address that the ranges leave out. */
    public InetAddress getAddress() {
        return address;
    }
}
