package com.syratec.ivr.debug;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Receives the progress of an IVR debug session from the interaction server.
 */
public interface UpdateDebugStateListener extends Remote {

    /**
     * The session started; the data describes the script being debugged.
     */
    void onStart(String staticData) throws RemoteException;

    /**
     * The state of the session changed; the JSON holds the new state.
     */
    void onStateUpdated(String json) throws RemoteException;

    /**
     * Called once the session is over.
     */
    void onEnd() throws RemoteException;

    /**
     * Reports that the session failed, with the reason as text.
     */
    void onError(String reason) throws RemoteException;
}
