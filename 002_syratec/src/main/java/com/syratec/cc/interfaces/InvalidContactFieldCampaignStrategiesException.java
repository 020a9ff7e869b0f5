/*
 * A CampaignException subtype naming contact fields that a strategy refers to but that do not
 * exist, along with that strategy's id.
 */
package com.syratec.cc.interfaces;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Reported by the server: invalid contact field campaign strategies.
 */
public class InvalidContactFieldCampaignStrategiesException extends CampaignException {

    private static final long serialVersionUID = 1L;

    /**
     * Starts as an empty list, so the getter returns non-null for the short constructors; the
     * three-argument constructor keeps the caller's collection itself, so later changes to it show
     * through here.
     */
    private Collection<String> nonExistingCRMFields = new ArrayList<>();
    private Long strategyId;

    public InvalidContactFieldCampaignStrategiesException() {
    }

    public InvalidContactFieldCampaignStrategiesException(String message) {
        super(message);
    }

    public InvalidContactFieldCampaignStrategiesException(String message, Collection<String> nonExistingCRMFields, Long strategyId) {
        super(message);
        this.nonExistingCRMFields = nonExistingCRMFields;
        this.strategyId = strategyId;
    }

    public Collection<String> getNonExistingCRMFields() {
        return nonExistingCRMFields;
    }

    public Long getStrategyId() {
        return strategyId;
    }
}
