package com.syratec.cc.ui.login;

import com.syratec.inf.interfaces.MaintenanceServerState;

/**
 * Hears of the state of the client's connection to the server.
 */
public interface LoginConnectionListener {

    /** The server announced that maintenance begins. */
    void onMaintenanceStarted();

    /** The server's maintenance state is known or changed. */
    void onMaintenanceState(MaintenanceServerState state);

    /** The session stopped answering. */
    void onConnectionLost();

    /** A new session replaced the lost one. */
    void onConnectionRestored();
}
