/*
 * Converts between the three REST CRM field view modes and DialProfileFieldViewMode values, while
 * Jackson reads and writes each mode as its string value. Two lookups built once at class
 * initialization serve the two directions. fromValue throws on an unknown string, while fromDomain
 * returns an empty Optional for a domain value it cannot map. The REST names differ from the
 * domain names: for example, APPLY_USER_PROFILE_SETTINGS maps to AGENT_CONFIG and
 * APPLY_DEFAULT_CONTACT_FIELD_SETTINGS maps to ALL_CRM.
 */
package com.syratec.ws.admin.rest.campaignprofiles.model;

import com.syratec.cc.interfaces.DialProfileFieldViewMode;
import com.syratec.ws.admin.rest.common.api.model.AssertEnumMappings;
import com.syratec.ws.admin.rest.common.api.model.DomainConvertable;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

@Schema(
        name = "DialProfileCrmFieldVisibilityMode",
        description = "<p>Controls which contact fields and variables are shown to the agents.</p>" +
                "<p>The following options are available:</p>" +
                "<ul>" +
                "    <li><strong>Apply User Profile Settings</strong> - Select this option to use the layout settings for " +
                "the user profiles associated with agents handling calls for this campaign." +
                "        <br />Note that the user profile layout settings do not include call variables therefore, all call " +
                "variables are displayed to agents for calls associated with campaigns using this profile.</li>" +
                "    <li><strong>Apply Default Contact Field Settings</strong> - Select this option to use the default settings " +
                "configured for all contact fields. Note that the contact field layout settings do not include call variables therefore, " +
                "all call variables are displayed to agents for calls associated with campaigns using the Campaign Profile.</li>" +
                "    <li><strong>Apply Custom Campaign Settings</strong> - Select this option to apply the Campaign Profile " +
                "layout configured in the Data Fields table described below. This option activates for integrations " +
                "only Enforce Users to View Call Variables under CTI.</li>" +
                "</ul>"
)
@AssertEnumMappings
public enum RDialProfileCrmFieldViewMode implements DomainConvertable<DialProfileFieldViewMode> {
    // Each constant pairs a wire string with a domain value. The domain values must stay distinct,
    // because FROM_DOMAIN_TO_REST keeps only the last constant stored under a key. The string of
    // this first constant is also the schema default in RCampaignProfileFieldLayout.
    APPLY_USER_PROFILE_SETTINGS(
            "APPLY_USER_PROFILE_SETTINGS",
            DialProfileFieldViewMode.AGENT_CONFIG
    ),
    APPLY_CUSTOM_CAMPAIGN_SETTINGS(
            "APPLY_CUSTOM_CAMPAIGN_SETTINGS",
            DialProfileFieldViewMode.DIAL_PROFILE_CONFIG
    ),
    APPLY_DEFAULT_CONTACT_FIELD_SETTINGS(
            "APPLY_DEFAULT_CONTACT_FIELD_SETTINGS",
            DialProfileFieldViewMode.ALL_CRM
    );

    private final String value;
    private final DialProfileFieldViewMode domainValue;

    private static final Map<String, RDialProfileCrmFieldViewMode> CONSTANTS = new HashMap<>();
    // An EnumMap keyed by the domain enum, whose get returns null, not an exception, for a null
    // key.
    private static final Map<DialProfileFieldViewMode, RDialProfileCrmFieldViewMode> FROM_DOMAIN_TO_REST = new EnumMap<>(DialProfileFieldViewMode.class);

    static {
        // The maps are filled here, not in the constructor, because enum constants are constructed
        // before static fields are initialised.
        for (RDialProfileCrmFieldViewMode c : values()) {
            CONSTANTS.put(c.value, c);
            FROM_DOMAIN_TO_REST.put(c.domainValue, c);
        }
    }

    RDialProfileCrmFieldViewMode(String value, DialProfileFieldViewMode domainValue) {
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
    public static RDialProfileCrmFieldViewMode fromValue(String value) {
        RDialProfileCrmFieldViewMode constant = CONSTANTS.get(value);
        if (constant == null) {
            throw new IllegalArgumentException(value);
        } else {
            return constant;
        }
    }

    @Override
    public DialProfileFieldViewMode toDomain() {
        return this.domainValue;
    }

    // A null input, or a domain mode with no REST constant, gives an empty Optional, so callers
    // must choose their own fallback.
    public static Optional<RDialProfileCrmFieldViewMode> fromDomain(DialProfileFieldViewMode domainValue) {
        return Optional.ofNullable(FROM_DOMAIN_TO_REST.get(domainValue));
    }
}
