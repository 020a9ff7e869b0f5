/*
 * A CampaignException subtype that can carry a CampaignStrategyError next to its message.
 */
package com.syratec.cc.interfaces;

/**
 * Reported by the server: invalid campaign strategies.
 */
public class InvalidCampaignStrategiesException extends CampaignException {

    private static final long serialVersionUID = 1L;

    /**
     * Null when the exception is built with only a message or with no arguments.
     */
    private CampaignStrategyError error;

    public InvalidCampaignStrategiesException() {
    }

    public InvalidCampaignStrategiesException(String message) {
        super(message);
    }

    public InvalidCampaignStrategiesException(String message, CampaignStrategyError error) {
        super(message);
        this.error = error;
    }

    public CampaignStrategyError getError() {
        return error;
    }
}
