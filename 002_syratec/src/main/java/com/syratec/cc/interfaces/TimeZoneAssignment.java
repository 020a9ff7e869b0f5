package com.syratec.cc.interfaces;

/**
 * The time zone assignments that the server knows.
 */
public enum TimeZoneAssignment {

    POSTCODE_THEN_PHONE_NUMBER,
    REGION_THEN_PHONE_NUMBER,
    PHONE_NUMBER
}
