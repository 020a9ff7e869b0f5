package com.syratec.ws.admin.rest.api.dialingrules.model.region;

import com.syratec.util.StateProvince;
import com.syratec.ws.admin.rest.common.api.model.AssertEnumMappings;
import com.syratec.ws.admin.rest.common.api.model.DomainConvertable;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

@AssertEnumMappings
public enum RDialingRuleRegionRestrictionType implements DomainConvertable<StateProvince> {

    /**
     * Applies to any region.
     */
    ANY(Constants.ANY, StateProvince.ANY) {
        @Override
        public <T> T accept(Visitor<T> visitor) {
            return visitor.visitAnyRegion();
        }
    },
    /**
     * Represents any arbitrary region values.
     */
    CUSTOM(Constants.CUSTOM, StateProvince.OTHER) {
        @Override
        public <T> T accept(Visitor<T> visitor) {
            return visitor.visitCustomRegion();
        }
    },
    /**
     * Represents a standard region.
     */
    STANDARD(Constants.STANDARD, null) {
        @Override
        public <T> T accept(Visitor<T> visitor) {
            return visitor.visitStandardRegion();
        }
    };

    private final String name;
    private final StateProvince domainValue;

    /**
     * Keyed by the wire string, which here matches the constant's Java name.
     */
    private static final Map<String, RDialingRuleRegionRestrictionType> CONSTANTS;

    static {
        CONSTANTS = new HashMap<>();
        for (RDialingRuleRegionRestrictionType c: RDialingRuleRegionRestrictionType.values()) {
            CONSTANTS.put(c.name, c);
        }
    }

    private RDialingRuleRegionRestrictionType(String name, StateProvince domainValue) {
        this.name = name;
        this.domainValue = domainValue;
    }

    @Override
    public String toString() {
        return this.name;
    }

    @JsonValue
    public String value() {
        return this.name;
    }

    @JsonCreator
    public static RDialingRuleRegionRestrictionType fromValue(String value) {
        // A null or unknown string misses the map and raises IllegalArgumentException with that
        // string as its message.
        RDialingRuleRegionRestrictionType constant = CONSTANTS.get(value);
        if (constant == null) {
            throw new IllegalArgumentException(value);
        } else {
            return constant;
        }
    }

    @Override
    public StateProvince toDomain() {
        return domainValue;
    }

    public static Optional<RDialingRuleRegionRestrictionType> fromDomain(StateProvince domainValue) {
        // The Optional is never empty: any value that is neither ANY nor OTHER, including null,
        // falls through to STANDARD. For example, StateProvince.OTHER gives CUSTOM, and any
        // specific state gives STANDARD.
        if (domainValue == StateProvince.ANY) {
            return Optional.of(ANY);
        } else if (domainValue == StateProvince.OTHER) {
            return Optional.of(CUSTOM);
        } else {
            // any other state
            return Optional.of(STANDARD);
        }
    }

    public interface Visitor<T> {
        T visitAnyRegion();
        T visitCustomRegion();
        T visitStandardRegion();
    }

    /**
     * Each constant overrides this and calls exactly one Visitor method, so adding a constant
     * requires both a body and a matching Visitor method.
     */
    public abstract <T> T accept(Visitor<T> visitor);

    public static class Constants {
        public static final String ANY = "ANY";
        public static final String CUSTOM = "CUSTOM";
        public static final String STANDARD = "STANDARD";

        /**
         * The private constructor leaves the class as a holder of string constants only.
         */
        private Constants() { }
    }
}
