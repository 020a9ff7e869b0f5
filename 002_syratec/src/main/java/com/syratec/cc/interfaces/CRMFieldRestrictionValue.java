/*
 * Holds one field restriction as a type and a text value, with an id that the create methods leave
 * null. Each create method fixes one type and turns its argument into text. getValueByType reads a
 * value back out of a collection. equals and hashCode compare by type and value only.
 */
package com.syratec.cc.interfaces;

import java.io.Serializable;
import java.util.Collection;
import java.util.Objects;

/**
 * One restriction of a contact field or call variable: its type and its value as text (a number,
 * a pattern, a set item, a format, a currency id...).
 */
public class CRMFieldRestrictionValue implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Null for every value built by the create methods; only setId or unsafeCreate supplies one.
     */
    private Long id;
    /**
     * Has no setter, so it is fixed once the object is constructed. The no-argument constructor
     * leaves it null.
     */
    private CRMFieldRestrictionType restrictionType;
    private String value;

    public CRMFieldRestrictionValue() {
    }

    private CRMFieldRestrictionValue(Long id, CRMFieldRestrictionType restrictionType, String value) {
        this.id = id;
        this.restrictionType = restrictionType;
        this.value = value;
    }

    /** Any type with any value, unchecked. */
    public static CRMFieldRestrictionValue unsafeCreate(Long id, CRMFieldRestrictionType type, String value) {
        return new CRMFieldRestrictionValue(id, type, value);
    }

    public static CRMFieldRestrictionValue createPrecision(int precision) {
        // Stores the number as decimal text: createPrecision(10) gives the value "10", which
        // toString shows as "PRECISION=10".
        return new CRMFieldRestrictionValue(null, CRMFieldRestrictionType.PRECISION, String.valueOf(precision));
    }

    public static CRMFieldRestrictionValue createScale(int scale) {
        return new CRMFieldRestrictionValue(null, CRMFieldRestrictionType.SCALE, String.valueOf(scale));
    }

    public static CRMFieldRestrictionValue createCurrencyType(CurrencyType currencyType) {
        // Stores the currency's id as text, not the CurrencyType itself. A null currencyType
        // therefore throws NullPointerException here.
        return new CRMFieldRestrictionValue(null, CRMFieldRestrictionType.CURRENCY_TYPE, String.valueOf(currencyType.getId()));
    }

    public static CRMFieldRestrictionValue createDateFormat(String format) {
        return new CRMFieldRestrictionValue(null, CRMFieldRestrictionType.DATE_FORMAT, format);
    }

    public static CRMFieldRestrictionValue createTimeFormat(String format) {
        return new CRMFieldRestrictionValue(null, CRMFieldRestrictionType.TIME_FORMAT, format);
    }

    public static CRMFieldRestrictionValue createTimePeriodFormat(String format) {
        return new CRMFieldRestrictionValue(null, CRMFieldRestrictionType.TIME_PERIOD_FORMAT, format);
    }

    public static CRMFieldRestrictionValue createDefaultValue(String value) {
        return new CRMFieldRestrictionValue(null, CRMFieldRestrictionType.DEFAULT_VALUE, value);
    }

    public static CRMFieldRestrictionValue createSet(String item) {
        // Holds a single item, so a set of several items takes one restriction per item.
        return new CRMFieldRestrictionValue(null, CRMFieldRestrictionType.SET, item);
    }

    public static CRMFieldRestrictionValue createMultiset(String item) {
        return new CRMFieldRestrictionValue(null, CRMFieldRestrictionType.MULTISET, item);
    }

    /** The value of the first restriction of the type, or null when there is none. */
    public static String getValueByType(Collection<CRMFieldRestrictionValue> restrictions, CRMFieldRestrictionType type) {
        // Returns only the first match in the collection's iteration order, so for a type present
        // several times, such as SET items, the later ones are never reached. A null collection
        // gives null, the same as no match.
        if (restrictions != null) {
            for (CRMFieldRestrictionValue restriction : restrictions) {
                if (restriction.restrictionType == type) {
                    return restriction.value;
                }
            }
        }
        return null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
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

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof CRMFieldRestrictionValue)) {
            return false;
        }
        CRMFieldRestrictionValue that = (CRMFieldRestrictionValue) o;
        // The id is left out, so a stored restriction equals an unsaved one of the same type and
        // value. The instanceof check also lets subclass instances compare equal.
        return restrictionType == that.restrictionType && Objects.equals(value, that.value);
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, which keeps the two methods consistent.
        return Objects.hash(restrictionType, value);
    }

    @Override
    public String toString() {
        return restrictionType + "=" + value;
    }
}
