package com.syratec.ws.admin.rest.domainsettings.tzdialing.model;

import com.syratec.cc.interfaces.StateDialingRule;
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
 * Region (a.k.a. State) dial pattern type.
 */
@Schema(name = "RegionDialingRuleType")
@AssertEnumMappings
public enum RRegionDialingRuleType implements DomainConvertable<StateDialingRule> {

    REGION("REGION", StateDialingRule.REGION),
    REGION_THEN_PHONE_NUMBER("REGION_THEN_PHONE_NUMBER", StateDialingRule.REGION_THEN_PHONE_NUMBER),
    REGION_THEN_POSTCODE("REGION_THEN_POSTCODE", StateDialingRule.REGION_THEN_POSTCODE);

    private final String value;
    private final StateDialingRule domainValue;
    /**
     * Keyed by the wire string and read by fromValue; the EnumMap below serves fromDomain.
     */
    private static final Map<String, RRegionDialingRuleType> CONSTANTS = new HashMap<>();
    private static final Map<StateDialingRule, RRegionDialingRuleType> FROM_DOMAIN_TO_REST = new EnumMap<>(
            StateDialingRule.class);

    static {
        // Building both tables from values() keeps them in step with the constants; if two
        // constants shared a string or domain value, the later one would overwrite the earlier
        // entry.
        for (RRegionDialingRuleType c : values()) {
            CONSTANTS.put(c.value, c);
            FROM_DOMAIN_TO_REST.put(c.domainValue, c);
        }
    }

    RRegionDialingRuleType(String value, StateDialingRule domainValue) {
        this.value = value;
        this.domainValue = domainValue;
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
    public static RRegionDialingRuleType fromValue(String value) {
        // REGION is passed as the fallback constant to the shared string lookup.
        return RMapperUtils.getEnumFromString(value, CONSTANTS, REGION);
    }

    @Override
    public StateDialingRule toDomain() {
        return this.domainValue;
    }

    public static Optional<RRegionDialingRuleType> fromDomain(StateDialingRule domainValue) {
        // Yields empty for a domain value with no REST constant, and also for null, since
        // EnumMap.get returns null for a null key.
        return Optional.ofNullable(FROM_DOMAIN_TO_REST.get(domainValue));
    }
}
