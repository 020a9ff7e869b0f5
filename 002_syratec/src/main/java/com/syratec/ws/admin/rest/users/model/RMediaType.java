package com.syratec.ws.admin.rest.users.model;

import com.syratec.inf.interfaces.MediaType;
import com.syratec.ws.admin.rest.common.api.model.DomainConvertable;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.HashMap;
import java.util.Map;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

@Schema(name = "MediaType")
public enum RMediaType implements DomainConvertable<MediaType> {
    VOICE("VOICE"){
        @Override
        public MediaType toDomain() {
            return MediaType.VOICE;
        }
    },
    CHAT("CHAT") {
        @Override
        public MediaType toDomain() {
            return MediaType.CHAT;
        }
    },
    SOCIAL("SOCIAL") {
        @Override
        public MediaType toDomain() {
            return MediaType.SOCIAL;
        }
    },
    EMAIL("EMAIL") {
        @Override
        public MediaType toDomain() {
            return MediaType.EMAIL;
        }
    },
    VIDEO("VIDEO") {
        @Override
        public MediaType toDomain() {
            return MediaType.VIDEO;
        }
    },
    CASE("CASE") {
        @Override
        public MediaType toDomain() {
            return MediaType.CASE;
        }
    };

    private final String value;

    RMediaType(String v) {
        value = v;
    }

    @Override
    public String toString() {
        return value;
    }

    @JsonValue
    public String value() {
        return value;
    }

    private static final Map<String, RMediaType> CONSTANTS = new HashMap<String, RMediaType>();

    static {
        for (RMediaType c : values()) {
            // Keyed by the string value rather than name(); the two are equal for every constant
            // here.
            CONSTANTS.put(c.value, c);
        }
    }

    @JsonCreator
    public static RMediaType fromValue(String value) {
        // Matching is case-sensitive: "CHAT" gives CHAT, but "chat" or null throws
        // IllegalArgumentException with that input as message.
        RMediaType constant = CONSTANTS.get(value);
        if (constant == null) {
            throw new IllegalArgumentException(value);
        } else {
            return constant;
        }
    }

}
