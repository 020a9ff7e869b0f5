package com.syratec.cc.interfaces;

import java.rmi.RemoteException;

/**
 * The server behind a provider cannot be reached; attempts tells how many tries were made.
 */
public class ServerUnavailableException extends Exception {

    private static final long serialVersionUID = 1L;

    private final String providerName;
    private final int attempts;

    /**
     * Only a RemoteException can be the cause. The message names the provider, e.g. "Server x is
     * unavailable".
     */
    public ServerUnavailableException(String providerName, int attempts, RemoteException cause) {
        super("Server " + providerName + " is unavailable", cause);
        this.providerName = providerName;
        this.attempts = attempts;
    }

    public String getProviderName() {
        return providerName;
    }

    public int getAttempts() {
        return attempts;
    }
}
