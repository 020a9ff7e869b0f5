package com.syratec.cc.interfaces;

import java.io.Serializable;
import java.util.Collection;

/**
 * Value object of the contact-centre server: c r m field restriction value.
 */
public class CRMFieldRestrictionValue implements Serializable {

    private static final long serialVersionUID = 1L;

    private Object id;
    private CRMFieldRestrictionType restrictionType;
    private String value;

    public CRMFieldRestrictionValue() {
    }

    public void setId(Object id) {
        this.id = id;
    }

    public CRMFieldRestrictionType getRestrictionType() {
        return restrictionType;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public static CRMFieldRestrictionValue createPrecision(int count) {
        throw new UnsupportedOperationException(); //@@MANUAL
    }

    public static CRMFieldRestrictionValue createScale(int count) {
        throw new UnsupportedOperationException(); //@@MANUAL
    }

    public static CRMFieldRestrictionValue createCurrencyType(CurrencyType currencyType) {
        throw new UnsupportedOperationException(); //@@MANUAL
    }

    public static CRMFieldRestrictionValue createDateFormat(String dateFormat) {
        throw new UnsupportedOperationException(); //@@MANUAL
    }

    public static CRMFieldRestrictionValue createTimeFormat(String timeFormat) {
        throw new UnsupportedOperationException(); //@@MANUAL
    }

    public static CRMFieldRestrictionValue createTimePeriodFormat(String timePeriodFormat) {
        throw new UnsupportedOperationException(); //@@MANUAL
    }

    public static CRMFieldRestrictionValue unsafeCreate(Object value, CRMFieldRestrictionType t, String text) {
        throw new UnsupportedOperationException(); //@@MANUAL
    }

    public static CRMFieldRestrictionValue createDefaultValue(String value) {
        throw new UnsupportedOperationException(); //@@MANUAL
    }

    public static CRMFieldRestrictionValue createSet(String dBValue) {
        throw new UnsupportedOperationException(); //@@MANUAL
    }

    public static Object createMultiset(String dBValue) {
        throw new UnsupportedOperationException(); //@@MANUAL
    }

    public static String getValueByType(Collection<CRMFieldRestrictionValue> restrictions, CRMFieldRestrictionType cRMFieldRestrictionType) {
        throw new UnsupportedOperationException(); //@@MANUAL
    }
}
