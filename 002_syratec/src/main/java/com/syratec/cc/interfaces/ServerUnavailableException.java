package com.syratec.cc.interfaces;

import java.rmi.RemoteException;

/**
 * Thrown by the server when server unavailable.
 */
public class ServerUnavailableException extends Exception {

    private static final long serialVersionUID = 1L;

    private int arg1;

    public ServerUnavailableException() {
    }

    public ServerUnavailableException(String message) {
        super(message);
    }

    public ServerUnavailableException(String message, int arg1, RemoteException e) {
        super(message, e);
        this.arg1 = arg1;
    }
}
