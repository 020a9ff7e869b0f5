package com.syratec.ws.admin.service;

/**
 * How the time zone of a contact is found.
 */
public enum TimeZoneAssignment {
    /**
     * Callers relying on ordinal() get shifted values if a constant is inserted before others.
     */
    PHONE_NUMBER,
    POSTCODE_THEN_PHONE_NUMBER,
    REGION_THEN_PHONE_NUMBER
}
