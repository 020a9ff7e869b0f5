/*
 * Converts between domain-side region lookup settings and a REST enum that is read and written as
 * its plain string value. The domain side is a flags value plus a StateDialingRule.
 * fromDomainValue goes from domain to enum by asking each constant's matches in declaration order.
 * fromValue and value() handle the JSON string, using a lookup map built once when the class
 * loads.
 */
package com.syratec.ws.admin.rest.campaigns.model;

import com.syratec.cc.interfaces.StateDialingRule;
import com.syratec.inf.interfaces.FlagsUtil;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

@Schema(name = "RegionLookupMethod")
public enum RRegionLookupMethod {

    /**
     * Declared first, so fromDomainValue picks it over any rule-based constant whenever its flag
     * test succeeds. For example, that flag set together with rule REGION yields this constant,
     * not USE_CRM_REGION_FIELD.
     */
    USE_INHERIT_DOMAIN_SETTINGS("USE_INHERIT_DOMAIN_SETTINGS") {
        @Override
        boolean matches(Long flags, StateDialingRule stateDialingRule) {
            // bit 65 of the flags marks inheriting the domain settings
            return FlagsUtil.isSet2(flags, 65);
        }
    },
    USE_CRM_REGION_FIELD("USE_CRM_REGION_FIELD") {
        @Override
        boolean matches(Long flags, StateDialingRule stateDialingRule) {
            return stateDialingRule == StateDialingRule.REGION;
        }
    },
    USE_CRM_REGION_THEN_PHONE_NUMBER_FIELD("USE_CRM_REGION_THEN_PHONE_NUMBER_FIELD") {
        @Override
        boolean matches(Long flags, StateDialingRule stateDialingRule) {
            return stateDialingRule == StateDialingRule.REGION_THEN_PHONE_NUMBER;
        }
    },
    USE_CRM_REGION_THEN_POSTCODE_FIELD("USE_CRM_REGION_THEN_POSTCODE_FIELD") {
        @Override
        boolean matches(Long flags, StateDialingRule stateDialingRule) {
            return stateDialingRule == StateDialingRule.REGION_THEN_POSTCODE;
        }
    };

    /**
     * Returns the first constant whose matches is true, or null when none matches, such as a rule
     * none of the constants compares against while the flag test fails.
     */
    public static RRegionLookupMethod fromDomainValue(Long flags, StateDialingRule stateDialingRule) {
        return Arrays.stream(values())
                .filter(r -> r.matches(flags, stateDialingRule))
                .findFirst()
                .orElse(null);
    }

    abstract boolean matches(Long flags, StateDialingRule stateDialingRule);

    RRegionLookupMethod(String value) {
        this.value = value;
    }

    private final String value;
    /**
     * Maps each JSON string to its constant. It is filled by the static block below, which runs
     * after the enum constants exist, so values() is complete there.
     */
    private static final Map<String, RRegionLookupMethod> CONSTANTS = new HashMap<String, RRegionLookupMethod>();

    static {
        for (RRegionLookupMethod c: RRegionLookupMethod.values()) {
            CONSTANTS.put(c.value, c);
        }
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
    public static RRegionLookupMethod fromValue(String value) {
        // An unknown string or a null gives no entry here and ends in IllegalArgumentException
        // carrying the rejected value.
        RRegionLookupMethod constant = CONSTANTS.get(value);
        if (constant == null) {
            throw new IllegalArgumentException(value);
        } else {
            return constant;
        }
    }

}
