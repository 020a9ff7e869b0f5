package com.syratec.cc.interfaces;

/**
 * The values of state dialing rule.
 */
public enum StateDialingRule {

    /**
     * Serialization stores enum constants by name; renaming one breaks exchanged values.
     */
    REGION,
    REGION_THEN_PHONE_NUMBER,
    REGION_THEN_POSTCODE
}
