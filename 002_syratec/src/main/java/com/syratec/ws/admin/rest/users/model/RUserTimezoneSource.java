package com.syratec.ws.admin.rest.users.model;

import com.syratec.inf.interfaces.UserTimeZone.UserTimeZoneSource;
import com.syratec.ws.admin.rest.common.api.model.DomainConvertable;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.HashMap;
import java.util.Map;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

@Schema(name = "UserTimezoneSource")
public enum RUserTimezoneSource implements DomainConvertable<UserTimeZoneSource> {
    /**
     * The string matches the constant name, so "DEFAULT" serializes and parses as itself.
     */
    DEFAULT("DEFAULT") {
        @Override
        public UserTimeZoneSource toDomain() {
            return UserTimeZoneSource.DEFAULT;
        }
    },

    SYSTEM("SYSTEM") {
        @Override
        public UserTimeZoneSource toDomain() {
            return UserTimeZoneSource.SYSTEM;
        }
    },

    CUSTOM("CUSTOM") {
        @Override
        public UserTimeZoneSource toDomain() {
            return UserTimeZoneSource.CUSTOM;
        }
    };

    private final String value;

    RUserTimezoneSource(String v) {
        value = v;
    }

    /**
     * Returns the JSON string, not the enum name, though here the two match.
     */
    @Override
    public String toString() {
        return value;
    }

    @JsonValue
    public String value() {
        return value;
    }

    /**
     * Keyed by the JSON string rather than name(), so fromValue reads exactly what value() writes.
     */
    private static final Map<String, RUserTimezoneSource> CONSTANTS = new HashMap<>();

    static {
        for (RUserTimezoneSource c : values()) {
            CONSTANTS.put(c.value, c);
        }
    }

    @JsonCreator
    public static RUserTimezoneSource fromValue(String value) {
        RUserTimezoneSource constant = CONSTANTS.get(value);
        if (constant == null) {
            throw new IllegalArgumentException(value);
        } else {
            return constant;
        }
    }
}
