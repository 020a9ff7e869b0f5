/*
 * Translates why a stored auth profile could not be restored, between the domain
 * UnknownAuthCfg.Reason and its REST form. Jackson writes each constant as its value and reads it
 * back via fromValue. Static maps built at enum initialization serve lookups in both directions.
 */
package com.syratec.ws.admin.rest.authprofiles.model;

import com.syratec.cc.conf.auth.AuthCfg.UnknownAuthCfg;
import com.syratec.ws.admin.rest.common.api.model.AssertEnumMappings;
import com.syratec.ws.admin.rest.common.api.model.DomainConvertable;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

@AssertEnumMappings
public enum RUnknownAuthProfileReason implements DomainConvertable<UnknownAuthCfg.Reason> {
    /**
     * Here each wire value equals the constant name, so toString matches name().
     */
    MALFORMED_JSON("MALFORMED_JSON", UnknownAuthCfg.Reason.MALFORMED_JSON),
    DESERIALIZATION_ERROR("DESERIALIZATION_ERROR", UnknownAuthCfg.Reason.DESERIALIZATION_ERROR);

    private final String value;
    private final UnknownAuthCfg.Reason domainReason;

    private final static Map<String, RUnknownAuthProfileReason> CONSTANTS;
    private final static Map<UnknownAuthCfg.Reason, RUnknownAuthProfileReason> DOMAIN_TO_REST;

    static {
        CONSTANTS = new HashMap<>();
        DOMAIN_TO_REST = new EnumMap<>(UnknownAuthCfg.Reason.class);

        for (RUnknownAuthProfileReason c : values()) {
            CONSTANTS.put(c.value, c);
            DOMAIN_TO_REST.put(c.domainReason, c);
        }
    }

    RUnknownAuthProfileReason(String value, UnknownAuthCfg.Reason domainReason) {
        this.value = value;
        this.domainReason = domainReason;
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
    public static RUnknownAuthProfileReason fromValue(String value) {
        // Unknown strings, including lowercase "malformed_json" and null, raise
        // IllegalArgumentException with the input as the message.
        RUnknownAuthProfileReason constant = CONSTANTS.get(value);
        if (constant == null) {
            throw new IllegalArgumentException(value);
        } else {
            return constant;
        }
    }

    @Override
    public UnknownAuthCfg.Reason toDomain() {
        return domainReason;
    }

    /**
     * Empty for null or unmapped domain reasons, so callers choose a fallback instead of catching
     * an exception.
     */
    public static Optional<RUnknownAuthProfileReason> fromDomain(UnknownAuthCfg.Reason reason) {
        return Optional.ofNullable(DOMAIN_TO_REST.get(reason));
    }
}
