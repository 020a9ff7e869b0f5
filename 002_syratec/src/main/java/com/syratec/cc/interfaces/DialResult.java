package com.syratec.cc.interfaces;

/**
 * The dial results that the server knows.
 */
public enum DialResult {

    ;

    private boolean connected;

    public boolean isConnected() {
        return connected;
    }

    public static DialResult getDialResultByDialEvent(Integer dialResultId) {
        throw new UnsupportedOperationException(); //@@MANUAL
    }
}
