package com.syratec.ws.admin.rest.authprofiles.model;

import com.syratec.cc.conf.auth.oauth2.SignatureType;
import com.syratec.ws.admin.rest.common.api.model.AssertEnumMappings;
import com.syratec.ws.admin.rest.common.api.model.DomainConvertable;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

@AssertEnumMappings
public enum RSignatureType implements DomainConvertable<SignatureType> {
    RS_256("RS256", SignatureType.RS256),
    RS_384("RS384", SignatureType.RS384),
    RS_512("RS512", SignatureType.RS512);

    private final String value;
    private final SignatureType domainType;
    private final static Map<String, RSignatureType> CONSTANTS;
    private final static Map<SignatureType, RSignatureType> DOMAIN_TO_REST;

    static {
        CONSTANTS = new HashMap<>();
        DOMAIN_TO_REST = new EnumMap<>(SignatureType.class);

        for (RSignatureType c : values()) {
            CONSTANTS.put(c.value, c);
            DOMAIN_TO_REST.put(c.domainType, c);
        }
    }

    RSignatureType(String value, SignatureType domainType) {
        this.value = value;
        this.domainType = domainType;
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
    public static RSignatureType fromValue(String value) {
        RSignatureType constant = CONSTANTS.get(value);
        if (constant == null) {
            throw new IllegalArgumentException(value);
        } else {
            return constant;
        }
    }

    @Override
    public SignatureType toDomain() {
        return domainType;
    }

    /**
     * Returns empty for null or for a domain value without a REST counterpart.
     */
    public static Optional<RSignatureType> fromDomain(SignatureType type) {
        return Optional.ofNullable(DOMAIN_TO_REST.get(type));
    }
}
