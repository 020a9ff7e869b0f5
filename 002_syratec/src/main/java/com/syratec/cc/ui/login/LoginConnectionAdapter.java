package com.syratec.cc.ui.login;

import com.syratec.inf.interfaces.MaintenanceServerState;

/**
 * A {@link LoginConnectionListener} that ignores every event; subclasses override the ones they
 * want.
 */
public class LoginConnectionAdapter implements LoginConnectionListener {

    /**
     * All methods are empty; onConnectionLost arrives on the heartbeat thread, so Swing-touching
     * overrides must hand off.
     */
    @Override
    public void onMaintenanceStarted() {
    }

    @Override
    public void onMaintenanceState(MaintenanceServerState state) {
    }

    @Override
    public void onConnectionLost() {
    }

    @Override
    public void onConnectionRestored() {
    }
}
