package com.syratec.cc.interfaces;

/**
 * Thrown by the server when ws statistics.
 */
public class WsStatisticsException extends Exception {

    private static final long serialVersionUID = 1L;

    public WsStatisticsException() {
    }

    public WsStatisticsException(String message) {
        super(message);
    }
}
