package com.syratec.ws.admin.rest.domainsettings.sso.model;

import com.syratec.ws.admin.rest.common.api.model.DomainConvertable;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.HashMap;
import java.util.Map;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

@Schema(name = "NameIDFormat")
public enum RNameIDFormat implements DomainConvertable<String> {

    TRANSIENT("urn:oasis:names:tc:SAML:2.0:nameid-format:transient") {
        @Override
        public String toDomain() {
            return "urn:oasis:names:tc:SAML:2.0:nameid-format:transient";
        }
    },
    PERSISTENT("urn:oasis:names:tc:SAML:2.0:nameid-format:persistent") {
        @Override
        public String toDomain() {
            return "urn:oasis:names:tc:SAML:2.0:nameid-format:persistent";
        }
    },
    EMAIL_ADDRESS("urn:oasis:names:tc:SAML:1.1:nameid-format:emailAddress") {
        @Override
        public String toDomain() {
            return "urn:oasis:names:tc:SAML:1.1:nameid-format:emailAddress";
        }
    },
    UNSPECIFIED("urn:oasis:names:tc:SAML:1.1:nameid-format:unspecified") {
        @Override
        public String toDomain() {
            return "urn:oasis:names:tc:SAML:1.1:nameid-format:unspecified";
        }
    };
    private final String value;
    /**
     * Keyed by exact URN text. It is filled in the static block because enum constructors may not
     * touch static fields.
     */
    private static final Map<String, RNameIDFormat> CONSTANTS = new HashMap<>();

    static {
        for (RNameIDFormat c : values()) {
            CONSTANTS.put(c.value, c);
        }
    }

    private RNameIDFormat(String value) {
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
    public static RNameIDFormat fromValue(String value) {
        RNameIDFormat constant = CONSTANTS.get(value);
        if (constant == null) {
            throw new IllegalArgumentException((value));
        } else {
            return constant;
        }
    }

}
