package com.syratec.ws.admin.rest.campaigns.model;

import com.syratec.ws.admin.rest.common.api.model.DomainConvertable;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.HashMap;
import java.util.Map;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

@Schema(name = "CampaignState")
public enum RCampaignState implements DomainConvertable<Integer> {

    NOT_RUNNING("NOT_RUNNING") {
        @Override
        public Integer toDomain() {
            return 0;
        }
    },
    STARTING("STARTING") {
        @Override
        public Integer toDomain() {
            return 3;
        }
    },
    RUNNING("RUNNING") {
        @Override
        public Integer toDomain() {
            return 1;
        }
    },
    STOPPING("STOPPING") {
        @Override
        public Integer toDomain() {
            return 2;
        }
    },
    RESETTING("RESETTING") {
        @Override
        public Integer toDomain() {
            return 4;
        }
    };
    private final String value;
    private final static Map<String, RCampaignState> CONSTANTS = new HashMap<String, RCampaignState>();

    static {
        for (RCampaignState c : values()) {
            CONSTANTS.put(c.value, c);
        }
    }
    private RCampaignState(String value) {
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
    public static RCampaignState fromValue(String value) {
        // An unknown or null name throws IllegalArgumentException instead of returning null, so a
        // bad state string in JSON fails deserialization.
        RCampaignState constant = CONSTANTS.get(value);
        if (constant == null) {
            throw new IllegalArgumentException(value);
        } else {
            return constant;
        }
    }

}
