package com.syratec.ivr.debug;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * The interaction server's IVR debugger: attaches a listener to a debug session and ends it.
 */
public interface RemoteDebugService extends Remote {

    /**
     * The listener is itself Remote, so the server calls back into it over RMI while the session
     * runs.
     */
    void initDebugSession(String sessionId, UpdateDebugStateListener listener)
            throws RemoteException, DebugSessionNotFound;

    void cancelDebugSession(String sessionId) throws RemoteException, DebugSessionNotFound;
}
