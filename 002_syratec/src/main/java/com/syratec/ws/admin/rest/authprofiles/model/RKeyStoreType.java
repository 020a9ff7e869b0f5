package com.syratec.ws.admin.rest.authprofiles.model;

import com.syratec.cc.conf.auth.oauth2.KeyStoreType;
import com.syratec.ws.admin.rest.common.api.model.AssertEnumMappings;
import com.syratec.ws.admin.rest.common.api.model.DomainConvertable;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

@AssertEnumMappings
public enum RKeyStoreType implements DomainConvertable<KeyStoreType> {
    JKS("JKS", KeyStoreType.JKS),
    JCEKS("JCEKS", KeyStoreType.JCEKS),
    PKCS_11("PKCS11", KeyStoreType.PKCS11),
    PKCS_12("PKCS12", KeyStoreType.PKCS12);

    private final String value;
    private final KeyStoreType domainType;
    private final static Map<String, RKeyStoreType> CONSTANTS;
    private final static Map<KeyStoreType, RKeyStoreType> DOMAIN_TO_REST;

    static {
        CONSTANTS = new HashMap<>();
        DOMAIN_TO_REST = new EnumMap<>(KeyStoreType.class);

        for (RKeyStoreType c : values()) {
            CONSTANTS.put(c.value, c);
            DOMAIN_TO_REST.put(c.domainType, c);
        }
    }

    RKeyStoreType(String value, KeyStoreType domainType) {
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
    public static RKeyStoreType fromValue(String value) {
        RKeyStoreType constant = CONSTANTS.get(value);
        if (constant == null) {
            throw new IllegalArgumentException(value);
        } else {
            return constant;
        }
    }

    /**
     * Null-safe variant of the instance method: a null argument yields null instead of a
     * NullPointerException.
     */
    public static KeyStoreType toDomain(RKeyStoreType restKeyStoreType) {
        return restKeyStoreType != null ? restKeyStoreType.toDomain() : null;
    }

    @Override
    public KeyStoreType toDomain() {
        return domainType;
    }

    /**
     * Empty when the domain value is null or has no REST constant.
     */
    public static Optional<RKeyStoreType> fromDomain(KeyStoreType type) {
        return Optional.ofNullable(DOMAIN_TO_REST.get(type));
    }
}
