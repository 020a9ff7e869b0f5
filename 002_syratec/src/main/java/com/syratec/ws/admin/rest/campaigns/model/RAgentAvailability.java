package com.syratec.ws.admin.rest.campaigns.model;

import com.syratec.cc.campaign.dialer.DialerOptionsBasedOnAgentAvailability;
import com.syratec.ws.admin.rest.common.api.model.DomainConvertable;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.HashMap;
import java.util.Map;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

/**
 * Agent availability criteria, serialized by Jackson through its string value.
 */
@Schema(name = "AgentAvailability")
public enum RAgentAvailability implements DomainConvertable<DialerOptionsBasedOnAgentAvailability.AgentStatusForCalls> {

    READY_TO_RECEIVE_CALLS("READY_TO_RECEIVE_CALLS") {
        @Override
        public DialerOptionsBasedOnAgentAvailability.AgentStatusForCalls toDomain() {
            return DialerOptionsBasedOnAgentAvailability.AgentStatusForCalls.READY_TO_RECEIVE_CALLS;
        }
    },

    READY_TO_RECEIVE_CALLS_OR_BUSY("READY_TO_RECEIVE_CALLS_OR_BUSY") {
        @Override
        public DialerOptionsBasedOnAgentAvailability.AgentStatusForCalls toDomain() {
            return DialerOptionsBasedOnAgentAvailability.AgentStatusForCalls.READY_TO_RECEIVE_CALLS_OR_BUSY;
        }
    },

    LOGGED_IN("LOGGED_IN") {
        @Override
        public DialerOptionsBasedOnAgentAvailability.AgentStatusForCalls toDomain() {
            return DialerOptionsBasedOnAgentAvailability.AgentStatusForCalls.LOGGED_IN;
        }
    };

    private final String value;
    /**
     * Keyed by each constant's string value. The static block below can fill it from values()
     * because enum constants are created before later static initializers run.
     */
    private final static Map<String, RAgentAvailability> CONSTANTS = new HashMap<String, RAgentAvailability>();

    static {
        for (RAgentAvailability c: values()) {
            CONSTANTS.put(c.value, c);
        }
    }

    RAgentAvailability(String value) {
        this.value = value;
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
    public static RAgentAvailability fromValue(String value) {
        // The lookup is exact and case-sensitive. An unknown string, or null (the map holds no
        // null key), yields null here, and so becomes an IllegalArgumentException whose message is
        // the given text.
        RAgentAvailability constant = CONSTANTS.get(value);
        if (constant == null) {
            throw new IllegalArgumentException(value);
        } else {
            return constant;
        }
    }

}
