package com.syratec.cc.interfaces;

/**
 * The values of time zone assignment.
 */
public enum TimeZoneAssignment {

    /**
     * Renaming a value breaks serialized data, since Java writes enum constants by name.
     */
    POSTCODE_THEN_PHONE_NUMBER,
    REGION_THEN_PHONE_NUMBER,
    PHONE_NUMBER
}
