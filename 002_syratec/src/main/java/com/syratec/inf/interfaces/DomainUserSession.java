package com.syratec.inf.interfaces;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * A user's session with the server within one domain; the root of the session interfaces.
 */
public interface DomainUserSession extends Remote {

    /**
     * Every method is a remote call and may throw RemoteException when the server cannot be
     * reached.
     */
    long getDomainId() throws RemoteException;

    String getDomainName() throws RemoteException;

    /** Tells the server that the client is still there, so that the session does not expire. */
    void sendHeartbeat() throws RemoteException;

    /** The domain's permission flags as the session's user sees them. */
    boolean[] getFlags() throws RemoteException;
}
