package com.syratec.ws.admin.rest.api.systemsettings.model;

import com.syratec.util.FlagsUtil;
import com.syratec.ws.admin.rest.api.systemsettings.domain.SystemSettingsDomainValue;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

/**
 * Represents the location a domain region resides in.
 *
 */
public enum RDomainLocationType {

    /** Domain resides in Europe. */
    EUROPE("EUROPE") {
        @Override
        boolean isMatch(SystemSettingsDomainValue domainItem) {
            // Only bit index 62 of the extents flags decides this match; the bit's meaning is not
            // defined here.
            return FlagsUtil.isSet(domainItem.getExtentsFlag(), 62);
        }
    },

    /** Domain resides in North America; matches any domain not matched earlier. */
    NORTH_AMERICA("NORTH_AMERICA") {
        @Override
        boolean isMatch(SystemSettingsDomainValue domainItem) {
            // Matches every domain, so fromDomain never returns an empty result while this
            // constant stays in the enum.
            return true;
        }
    };

    /** The value. */
    private final String value;

    /**
     * Lookup keyed by the serialized string, filled once when the class loads.
     */
    private static final Map<String, RDomainLocationType> CONSTANTS = new HashMap<>();

    static {
        for (RDomainLocationType c : values()) {
            CONSTANTS.put(c.value, c);
        }
    }

    /**
     * Instantiates a new r domain location type.
     *
     * @param value
     *            the value
     */
    private RDomainLocationType(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return this.value;
    }

    /**
     * Value.
     *
     * @return the string
     */
    @JsonValue
    public String value() {
        return this.value;
    }

    /**
     * From value.
     *
     * @param value
     *            the value
     * @return the r domain location type
     */
    @JsonCreator
    public static RDomainLocationType fromValue(String value) {
        // Unknown strings, including null, find no entry and are rejected with the offending value
        // as the message.
        RDomainLocationType constant = CONSTANTS.get(value);
        if (constant == null) {
            throw new IllegalArgumentException(value);
        } else {
            return constant;
        }
    }

    /**
     * Returns the first constant in declaration order whose isMatch accepts the domain. Moving
     * NORTH_AMERICA above EUROPE would make every domain resolve to NORTH_AMERICA.
     */
    public static Optional<RDomainLocationType> fromDomain(SystemSettingsDomainValue domainItem) {
        return Arrays.stream(values())
            .filter(v -> v.isMatch(domainItem))
            .findFirst();
    }

    abstract boolean isMatch(SystemSettingsDomainValue domainItem);

}
