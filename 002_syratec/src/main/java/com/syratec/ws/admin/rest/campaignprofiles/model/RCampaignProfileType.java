/*
 * Lists the campaign profile types and serialises each one as its string value; CLASSIC is the
 * only type at present. Each constant overrides accept to call its own method on the nested
 * visitor interface, so callers can branch on the type without a switch. Adding a type requires a
 * constant, its accept body and a new visitor method, and every visitor implementation must then
 * supply that method.
 */
package com.syratec.ws.admin.rest.campaignprofiles.model;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.HashMap;
import java.util.Map;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

/**
 * Defines possible types of campaign profiles.
 */
@Schema(name = "CampaignProfileType")
public enum RCampaignProfileType {
    /**
     * The constant-specific body makes CLASSIC an anonymous subclass, which is required because
     * accept is abstract.
     */
    CLASSIC("CLASSIC") {
        @Override
        public void accept(RCampaignProfileTypeVisitor visitor) {
            visitor.visitClassic(this);
        }

    };

    private final String value;
    private final static Map<String, RCampaignProfileType> CONSTANTS = new HashMap<>();

    static {
        // The lookup is filled here because static fields are not yet initialised while the
        // constants are being constructed.
        for (RCampaignProfileType c : values()) {
            CONSTANTS.put(c.value, c);
        }
    }

    RCampaignProfileType(String value) {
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
    public static RCampaignProfileType fromString(String string) {
        RCampaignProfileType status = CONSTANTS.get(string);
        if (status == null) {
            throw new IllegalArgumentException(string + " has no corresponding value");
        }
        return status;
    }

    public abstract void accept(RCampaignProfileTypeVisitor visitor);

    public interface RCampaignProfileTypeVisitor {
        void visitClassic(RCampaignProfileType classic);
    }
}
