package com.syratec.cc.interfaces;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Reported by the server: invalid contact field campaign strategies.
 */
public class InvalidContactFieldCampaignStrategiesException extends Exception {

    private static final long serialVersionUID = 1L;

    private Collection<Object> nonExistingCRMFields = new ArrayList<>();
    private StringBuffer strategyId;

    public InvalidContactFieldCampaignStrategiesException() {
    }

    public InvalidContactFieldCampaignStrategiesException(String message) {
        super(message);
    }

    public InvalidContactFieldCampaignStrategiesException(String message, Collection<Object> nonExistingCRMFields, StringBuffer strategyId) {
        super(message);
        this.nonExistingCRMFields = nonExistingCRMFields;
        this.strategyId = strategyId;
    }

    public Collection<Object> getNonExistingCRMFields() {
        return nonExistingCRMFields;
    }

    public StringBuffer getStrategyId() {
        return strategyId;
    }
}
