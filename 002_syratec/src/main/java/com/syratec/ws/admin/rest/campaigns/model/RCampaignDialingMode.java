/*
 * Maps the REST names for dialing modes to the domain DialingMode enum and back, both as JSON
 * strings and through a long flags value. Jackson writes each constant with value() and reads it
 * back with fromValue. mergeWithDomainFlags and fromDomainFlags move the mode into and out of a
 * flags word held by the domain object, and both go through DialingMode helpers.
 */
package com.syratec.ws.admin.rest.campaigns.model;

import com.syratec.cc.interfaces.CampaignAttributes.DialingMode;
import com.syratec.ws.admin.rest.common.api.mapper.RMapperUtils;
import com.syratec.ws.admin.rest.common.api.model.DomainConvertable;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.HashMap;
import java.util.Map;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

@Schema(name = "DialingMode")
public enum RCampaignDialingMode implements DomainConvertable<DialingMode> {
    PREDICTIVE("PREDICTIVE") {
        @Override
        public DialingMode toDomain() {
            return DialingMode.PREDICTIVE;
        }
    },
    PROGRESSIVE("PROGRESSIVE") {
        @Override
        public DialingMode toDomain() {
            return DialingMode.PROGRESSIVE;
        }
    },
    PREVIEW("PREVIEW") {
        @Override
        public DialingMode toDomain() {
            return DialingMode.PREVIEW;
        }
    },
    POWER("POWER") {
        @Override
        public DialingMode toDomain() {
            return DialingMode.POWER;
        }
    };
    private final String value;
    /**
     * Lookup from wire string to constant. The static block below fills it once, and enum static
     * initialisation runs it only after every constant exists.
     */
    private final static Map<String, RCampaignDialingMode> CONSTANTS = new HashMap<String, RCampaignDialingMode>();

    static {
        for (RCampaignDialingMode c : values()) {
            CONSTANTS.put(c.value, c);
        }
    }
    RCampaignDialingMode(String value) {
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
    public static RCampaignDialingMode fromValue(String value) {
        RCampaignDialingMode constant = CONSTANTS.get(value);
        if (constant == null) {
            throw new IllegalArgumentException(value);
        } else {
            return constant;
        }
    }

    /**
     * Returns whatever DialingMode.setFlags gives for the incoming flags and this constant's
     * domain mode, so the caller must store the returned value.
     */
    public Long mergeWithDomainFlags(Long domainFlags) {
        DialingMode dialingMode = toDomain();
        return DialingMode.setFlags(domainFlags, dialingMode);
    }

    /**
     * Inverse of mergeWithDomainFlags: reads the mode out of the flags, then asks RMapperUtils for
     * the constant of this enum that corresponds to that domain mode.
     */
    public static RCampaignDialingMode fromDomainFlags(Long domainFlags) {
        DialingMode domainMode = DialingMode.getDialingMode(domainFlags);
        return RMapperUtils.getFromDomainValue(domainMode, RCampaignDialingMode.class);
    }
}
