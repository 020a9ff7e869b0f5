package com.syratec.cc.interfaces;

/**
 * The state dialing rules that the server knows.
 */
public enum StateDialingRule {

    REGION,
    REGION_THEN_PHONE_NUMBER,
    REGION_THEN_POSTCODE
}
