package com.syratec.cc.interfaces;

/**
 * Reported by the server: invalid campaign strategies.
 */
public class InvalidCampaignStrategiesException extends Exception {

    private static final long serialVersionUID = 1L;

    private Object error;

    public InvalidCampaignStrategiesException() {
    }

    public InvalidCampaignStrategiesException(String message) {
        super(message);
    }

    public InvalidCampaignStrategiesException(String message, Object error) {
        super(message);
        this.error = error;
    }

    public Object getError() {
        return error;
    }
}
