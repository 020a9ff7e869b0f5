package com.syratec.cc.ui.login;

/**
 * How a session came to be: the user logged in, or the client logged in again by itself after the
 * connection to the server was lost.
 */
public enum LoginType {
    /**
     * Set only by LoginData.createManualLoginData.
     */
    MANUAL,
    /**
     * Set only by LoginData.toReconnect.
     */
    RECONNECT
}
