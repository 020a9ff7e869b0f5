package com.syratec.inf.interfaces;

/**
 * Whether the server is in normal service or in maintenance.
 */
public enum MaintenanceServerState {
    /**
     * A server is in exactly one of these two states.
     */
    NORMAL,
    MAINTENANCE
}
