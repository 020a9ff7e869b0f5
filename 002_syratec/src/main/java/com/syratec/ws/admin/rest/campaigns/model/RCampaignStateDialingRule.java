/*
 * Converts a campaign's state dialing rule between its REST name and the domain, where the rule is
 * spread across a long flags word and a StateDialingRule value. fromDomainValue tests each
 * constant's matches in declaration order and picks the first that returns true. As a result, the
 * two flag-based constants take priority over the three that compare the StateDialingRule
 * argument.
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

@Schema(name = "StateDialingRule")
public enum RCampaignStateDialingRule {

    FOLLOW_STATE_RESTRICTIONS("FOLLOW_STATE_RESTRICTIONS") {
        @Override
        boolean matches(Long flags, StateDialingRule stateDialingRule) {
            // True when FlagsUtil.isSet reports flag index 33 set. This constant is declared
            // first, so it wins even when the StateDialingRule argument would also match a later
            // constant.
            return FlagsUtil.isSet(flags, 33);
        }
    },
    INHERIT_DOMAIN_SETTINGS("INHERIT_DOMAIN_SETTINGS") {
        @Override
        boolean matches(Long flags, StateDialingRule stateDialingRule) {
            // Uses FlagsUtil.isSet2 with 65 instead of isSet. It is reached only when the check on
            // FOLLOW_STATE_RESTRICTIONS has failed.
            return FlagsUtil.isSet2(flags, 65);
        }
    },
    REGION("REGION") {
        @Override
        boolean matches(Long flags, StateDialingRule stateDialingRule) {
            return stateDialingRule == StateDialingRule.REGION;
        }
    },
    REGION_THEN_PHONE_NUMBER("REGION_THEN_PHONE_NUMBER") {
        @Override
        boolean matches(Long flags, StateDialingRule stateDialingRule) {
            return stateDialingRule == StateDialingRule.REGION_THEN_PHONE_NUMBER;
        }
    },
    REGION_THEN_POSTCODE("REGION_THEN_POSTCODE") {
        @Override
        boolean matches(Long flags, StateDialingRule stateDialingRule) {
            return stateDialingRule == StateDialingRule.REGION_THEN_POSTCODE;
        }
    };
    private final String value;
    private final static Map<String, RCampaignStateDialingRule> CONSTANTS = new HashMap<String, RCampaignStateDialingRule>();

    static {
        for (RCampaignStateDialingRule c : values()) {
            CONSTANTS.put(c.value, c);
        }
    }

    RCampaignStateDialingRule(String value) {
        this.value = value;
    }

    /**
     * Returns null, not an exception, when no constant matches. That happens, for example, with
     * flags where neither checked flag is set and a StateDialingRule that is null or outside the
     * three listed here.
     */
    public static RCampaignStateDialingRule fromDomainValue(Long flags, StateDialingRule stateDialingRule) {
        return Arrays.stream(RCampaignStateDialingRule.values())
                .filter(r -> r.matches(flags, stateDialingRule))
                .findFirst()
                .orElse(null);
    }

    abstract boolean matches(Long flags, StateDialingRule stateDialingRule);

    @Override
    public String toString() {
        return this.value;
    }

    @JsonValue
    public String value() {
        return this.value;
    }

    @JsonCreator
    public static RCampaignStateDialingRule fromValue(String value) {
        RCampaignStateDialingRule constant = CONSTANTS.get(value);
        if (constant == null) {
            throw new IllegalArgumentException(value);
        } else {
            return constant;
        }
    }

}
