/*
 * Fixes, for each contact field data type, which restriction types a field of that type may carry,
 * and answers membership questions against that set. Each constant builds an EnumSet of allowed
 * restrictions, which the constructor wraps read-only, so getValidRestrictions gives a view that
 * callers cannot change. REQUIRED and DEFAULT_VALUE are allowed for every type.
 */
package com.syratec.inf.interfaces;

import static com.syratec.cc.interfaces.CRMFieldRestrictionType.CURRENCY_TYPE;
import static com.syratec.cc.interfaces.CRMFieldRestrictionType.DATE_FORMAT;
import static com.syratec.cc.interfaces.CRMFieldRestrictionType.DEFAULT_VALUE;
import static com.syratec.cc.interfaces.CRMFieldRestrictionType.MAX;
import static com.syratec.cc.interfaces.CRMFieldRestrictionType.MIN;
import static com.syratec.cc.interfaces.CRMFieldRestrictionType.MULTISET;
import static com.syratec.cc.interfaces.CRMFieldRestrictionType.PRECISION;
import static com.syratec.cc.interfaces.CRMFieldRestrictionType.REGEXP;
import static com.syratec.cc.interfaces.CRMFieldRestrictionType.REQUIRED;
import static com.syratec.cc.interfaces.CRMFieldRestrictionType.SCALE;
import static com.syratec.cc.interfaces.CRMFieldRestrictionType.SET;
import static com.syratec.cc.interfaces.CRMFieldRestrictionType.TIME_FORMAT;
import static com.syratec.cc.interfaces.CRMFieldRestrictionType.TIME_PERIOD_FORMAT;

import com.syratec.cc.interfaces.CRMFieldRestrictionType;

import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;

/**
 * The data type of a contact field, with the restriction types that apply to it.
 */
public enum CRMFieldDataType {
    /**
     * BOOLEAN takes only REQUIRED and DEFAULT_VALUE, and EMAIL, URL and PHONE take sets and REGEXP
     * but no MIN or MAX; DATE_TIME combines DATE_FORMAT with TIME_FORMAT.
     */
    STRING(EnumSet.of(REQUIRED, DEFAULT_VALUE, SET, MULTISET, MIN, MAX, REGEXP)),
    NUMBER(EnumSet.of(REQUIRED, DEFAULT_VALUE, SET, MULTISET, MIN, MAX, PRECISION, SCALE)),
    DATE(EnumSet.of(REQUIRED, DEFAULT_VALUE, SET, MULTISET, MIN, MAX, DATE_FORMAT)),
    TIME(EnumSet.of(REQUIRED, DEFAULT_VALUE, SET, MULTISET, MIN, MAX, TIME_FORMAT)),
    DATE_TIME(EnumSet.of(REQUIRED, DEFAULT_VALUE, SET, MULTISET, MIN, MAX, DATE_FORMAT, TIME_FORMAT)),
    CURRENCY(EnumSet.of(REQUIRED, DEFAULT_VALUE, SET, MULTISET, MIN, MAX, PRECISION, SCALE, CURRENCY_TYPE)),
    BOOLEAN(EnumSet.of(REQUIRED, DEFAULT_VALUE)),
    PERCENT(EnumSet.of(REQUIRED, DEFAULT_VALUE, SET, MULTISET, MIN, MAX, PRECISION, SCALE)),
    EMAIL(EnumSet.of(REQUIRED, DEFAULT_VALUE, SET, MULTISET, REGEXP)),
    URL(EnumSet.of(REQUIRED, DEFAULT_VALUE, SET, MULTISET, REGEXP)),
    PHONE(EnumSet.of(REQUIRED, DEFAULT_VALUE, SET, MULTISET, REGEXP)),
    TIME_PERIOD(EnumSet.of(REQUIRED, DEFAULT_VALUE, SET, MULTISET, MIN, MAX, TIME_PERIOD_FORMAT));

    private final Set<CRMFieldRestrictionType> validRestrictions;

    CRMFieldDataType(EnumSet<CRMFieldRestrictionType> validRestrictions) {
        // The EnumSet is created inline for each constant and not copied, so the read-only wrapper
        // is the only reference to it and it cannot be changed after this point.
        this.validRestrictions = Collections.unmodifiableSet(validRestrictions);
    }

    /** The restriction types that a field of this type may have; never empty. */
    public Set<CRMFieldRestrictionType> getValidRestrictions() {
        return validRestrictions;
    }

    public boolean isValidRestriction(CRMFieldRestrictionType type) {
        // For example, NUMBER.isValidRestriction(REGEXP) is false while
        // STRING.isValidRestriction(REGEXP) is true; a null argument gives false rather than an
        // exception, since EnumSet.contains returns false for null.
        return validRestrictions.contains(type);
    }
}
