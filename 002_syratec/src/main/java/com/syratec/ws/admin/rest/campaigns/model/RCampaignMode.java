/*
 * Lists the campaign modes the REST API exposes and converts each one to the integer code the
 * domain uses: BASIC to 0 and ADVANCED to 1. Jackson writes a constant as its string through
 * value() and reads one back through fromValue.
 */
package com.syratec.ws.admin.rest.campaigns.model;

import com.syratec.ws.admin.rest.common.api.model.DomainConvertable;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.HashMap;
import java.util.Map;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

@Schema(name = "CampaignMode")
public enum RCampaignMode implements DomainConvertable<Integer> {

    BASIC("BASIC") {
        @Override
        public Integer toDomain() {
            return 0;
        }
    },
    ADVANCED("ADVANCED") {
        @Override
        public Integer toDomain() {
            return 1;
        }
    };
    private final String value;
    /**
     * Built once by the static block. If two constants shared a string, only the later one would
     * stay reachable through fromValue.
     */
    private final static Map<String, RCampaignMode> CONSTANTS = new HashMap<String, RCampaignMode>();

    static {
        for (RCampaignMode c : values()) {
            CONSTANTS.put(c.value, c);
        }
    }
    RCampaignMode(String value) {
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
    public static RCampaignMode fromValue(String value) {
        RCampaignMode constant = CONSTANTS.get(value);
        if (constant == null) {
            throw new IllegalArgumentException(value);
        } else {
            return constant;
        }
    }

}
