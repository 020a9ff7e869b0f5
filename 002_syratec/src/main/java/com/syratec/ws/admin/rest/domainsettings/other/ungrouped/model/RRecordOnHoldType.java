/*
 * Maps the REST-facing record-on-hold choice to the domain enum with the same constant names, and
 * back. It also converts the choice to and from its JSON string. Serialization writes this enum's
 * constant name. Deserialization looks the string up in a map keyed by the domain constant's name,
 * and these match because each pair shares its name.
 */
package com.syratec.ws.admin.rest.domainsettings.other.ungrouped.model;

import com.syratec.cc.interfaces.RecordOnHoldType;
import com.syratec.ws.admin.rest.common.api.mapper.RMapperUtils;
import com.syratec.ws.admin.rest.common.api.model.DomainConvertable;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.HashMap;
import java.util.Map;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

@Schema(name = "RecordOnHoldType")
public enum RRecordOnHoldType implements DomainConvertable<RecordOnHoldType> {
    AGENT(RecordOnHoldType.AGENT) {
        @Override
        public RecordOnHoldType toDomain() {
            return RecordOnHoldType.AGENT;
        }
    },
    NETWORK(RecordOnHoldType.NETWORK) {
        @Override
        public RecordOnHoldType toDomain() {
            return RecordOnHoldType.NETWORK;
        }
    },
    NONE(RecordOnHoldType.NONE) {
        @Override
        public RecordOnHoldType toDomain() {
            return RecordOnHoldType.NONE;
        }
    };

    /**
     * Holds the domain constant's name and serves only as the lookup key in CONSTANTS.
     */
    private final String value;

    private RRecordOnHoldType(RecordOnHoldType value) {
        this.value = value.name();
    }

    @Override
    public String toString() {
        return this.name();
    }

    @JsonValue
    public String value() {
        return this.name();
    }

    /**
     * Matching is exact and case-sensitive: "AGENT" resolves, but "agent" or null throws
     * IllegalArgumentException, because HashMap.get returns null for a missing or null key.
     */
    @JsonCreator
    public static RRecordOnHoldType fromValue(String value) {
        RRecordOnHoldType constant = CONSTANTS.get(value);
        if (constant == null) {
            throw new IllegalArgumentException(value);
        } else {
            return constant;
        }
    }

    public static RRecordOnHoldType getFromDomainValue(RecordOnHoldType value) {
        return RMapperUtils.getFromDomainValue(value, RRecordOnHoldType.class);
    }

    /**
     * Static initializers run in textual order after the enum constants exist, so this map must be
     * created before the loop below fills it.
     */
    private static final Map<String, RRecordOnHoldType> CONSTANTS = new HashMap<>();

    static {

        for (RRecordOnHoldType c: values()) {
            CONSTANTS.put(c.value, c);
        }
    }
}
