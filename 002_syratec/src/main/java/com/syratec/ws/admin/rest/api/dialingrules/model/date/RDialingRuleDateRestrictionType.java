/*
 * Converts the dialing-rule date restriction kind between its REST string and the domain
 * DialingRule.DateRestriction, in both directions, and lets callers branch on the kind through a
 * visitor. A static block runs once at class load and fills two lookup maps from values().
 * fromValue is the Jackson creator: it reads the string map and rejects unknown text. fromDomain
 * reads the EnumMap and returns an empty Optional when no constant maps to the domain value.
 * value() is the form written to JSON.
 */
package com.syratec.ws.admin.rest.api.dialingrules.model.date;

import com.syratec.cc.conf.dr.DialingRule;
import com.syratec.ws.admin.rest.common.api.model.AssertEnumMappings;
import com.syratec.ws.admin.rest.common.api.model.DomainConvertable;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

@AssertEnumMappings
public enum RDialingRuleDateRestrictionType implements DomainConvertable<DialingRule.DateRestriction> {

    DAYS_OF_WEEK(Constants.DAYS_OF_WEEK, DialingRule.DateRestriction.DAY_OF_WEEK) {
        @Override
        public <T> T accept(Visitor<T> visitor) {
            return visitor.visitDaysOfWeek();
        }
    },
    DATE_RANGE(Constants.DATE_RANGE, DialingRule.DateRestriction.DATE_RANGE) {
        @Override
        public <T> T accept(Visitor<T> visitor) {
            return visitor.visitDateRange();
        }
    };

    private final String value;
    private final DialingRule.DateRestriction domainRestriction;

    /**
     * Keyed by the wire string; if two constants shared a string, the later one in declaration
     * order would overwrite the earlier.
     */
    private static final Map<String, RDialingRuleDateRestrictionType> CONSTANTS;
    private static final Map<DialingRule.DateRestriction, RDialingRuleDateRestrictionType> FROM_DOMAIN_MAPPINGS;

    static {
        CONSTANTS = new HashMap<>();
        FROM_DOMAIN_MAPPINGS = new EnumMap<>(DialingRule.DateRestriction.class);
        for (RDialingRuleDateRestrictionType c: RDialingRuleDateRestrictionType.values()) {
            CONSTANTS.put(c.value, c);
            FROM_DOMAIN_MAPPINGS.put(c.domainRestriction, c);
        }
    }

    private RDialingRuleDateRestrictionType(String value, DialingRule.DateRestriction domainRestriction) {
        this.value = value;
        this.domainRestriction = domainRestriction;
    }

    @Override
    public String toString() {
        return this.value;
    }

    @JsonValue
    public String value() {
        return this.value;
    }

    @JsonCreator
    public static RDialingRuleDateRestrictionType fromValue(String value) {
        // A null or unknown string misses the map and ends in an IllegalArgumentException carrying
        // that string as its message, so bad JSON fails during deserialization.
        RDialingRuleDateRestrictionType constant = CONSTANTS.get(value);
        if (constant == null) {
            throw new IllegalArgumentException(value);
        } else {
            return constant;
        }
    }

    @Override
    public DialingRule.DateRestriction toDomain() {
        return domainRestriction;
    }

    public static Optional<RDialingRuleDateRestrictionType> fromDomain(DialingRule.DateRestriction domainValue) {
        // EnumMap.get returns null for a null key, so fromDomain(null) yields Optional.empty() and
        // never throws.
        return Optional.ofNullable(FROM_DOMAIN_MAPPINGS.get(domainValue));
    }

    public interface Visitor<T> {
        T visitDaysOfWeek();
        T visitDateRange();
    }

    /**
     * Every constant must override this, and each dispatches to exactly one Visitor method, so a
     * new constant needs its own body and a matching Visitor method.
     */
    public abstract <T> T accept(Visitor<T> visitor);

    public static class Constants {
        public static final String DAYS_OF_WEEK = "DAYS_OF_WEEK";
        public static final String DATE_RANGE = "DATE_RANGE";

        /**
         * The private constructor leaves the class as a holder of string constants only.
         */
        private Constants() { }
    }
}
