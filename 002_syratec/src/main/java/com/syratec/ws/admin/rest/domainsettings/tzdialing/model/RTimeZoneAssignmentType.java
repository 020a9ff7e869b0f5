package com.syratec.ws.admin.rest.domainsettings.tzdialing.model;

import com.syratec.cc.interfaces.TimeZoneAssignment;
import com.syratec.ws.admin.rest.common.api.mapper.RMapperUtils;
import com.syratec.ws.admin.rest.common.api.model.AssertEnumMappings;
import com.syratec.ws.admin.rest.common.api.model.DomainConvertable;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

/**
 * <p>Represents forms of the time zone assignment.</p>
 */
@Schema(name = "TimeZoneAssignmentType")
@AssertEnumMappings
public enum RTimeZoneAssignmentType implements DomainConvertable<TimeZoneAssignment> {

    PHONE_NUMBER("PHONE_NUMBER", TimeZoneAssignment.PHONE_NUMBER),
    POSTCODE_THEN_PHONE_NUMBER("POSTCODE_THEN_PHONE_NUMBER", TimeZoneAssignment.POSTCODE_THEN_PHONE_NUMBER),
    REGION_THEN_PHONE_NUMBER("REGION_THEN_PHONE_NUMBER", TimeZoneAssignment.REGION_THEN_PHONE_NUMBER);

    private final String value;
    private final TimeZoneAssignment domainValue;
    /**
     * Keyed by the wire string for fromValue, while the EnumMap below maps domain values back for
     * fromDomain.
     */
    private static final Map<String, RTimeZoneAssignmentType> CONSTANTS = new HashMap<>();
    private static final Map<TimeZoneAssignment, RTimeZoneAssignmentType> FROM_DOMAIN_TO_REST = new EnumMap<>(
            TimeZoneAssignment.class);

    static {
        // Filling both maps from values() keeps them in step with the constants; a duplicate
        // string or domain value would let the later constant replace the earlier entry.
        for (RTimeZoneAssignmentType c : values()) {
            CONSTANTS.put(c.value, c);
            FROM_DOMAIN_TO_REST.put(c.domainValue, c);
        }
    }

    RTimeZoneAssignmentType(String value, TimeZoneAssignment domainValue) {
        this.value = value;
        this.domainValue = domainValue;
    }

    public static Optional<RTimeZoneAssignmentType> fromDomain(TimeZoneAssignment domainValue) {
        // Empty when the domain value has no REST counterpart, or is null, since EnumMap.get
        // returns null for a null key.
        return Optional.ofNullable(FROM_DOMAIN_TO_REST.get(domainValue));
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
    public static RTimeZoneAssignmentType fromValue(String value) {
        // PHONE_NUMBER is passed as the fallback constant to the shared string lookup.
        return RMapperUtils.getEnumFromString(value, CONSTANTS, PHONE_NUMBER);
    }

    @Override
    public TimeZoneAssignment toDomain() {
        return this.domainValue;
    }

}
