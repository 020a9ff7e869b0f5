package com.syratec.ws.admin.service;

/**
 * How the state of a contact is found for state dialing rules.
 */
public enum StateDialingRule {
    /**
     * Callers relying on ordinal() get shifted values if a constant is inserted before others.
     */
    REGION,
    REGION_THEN_PHONE_NUMBER,
    REGION_THEN_POSTCODE
}
