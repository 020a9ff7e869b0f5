package com.syratec.cc.interfaces;

/**
 * Reported by the server: ws statistics.
 */
public class WsStatisticsException extends Exception {

    private static final long serialVersionUID = 1L;

    /**
     * Form without a message; getMessage then returns null.
     */
    public WsStatisticsException() {
    }

    public WsStatisticsException(String message) {
        super(message);
    }
}
