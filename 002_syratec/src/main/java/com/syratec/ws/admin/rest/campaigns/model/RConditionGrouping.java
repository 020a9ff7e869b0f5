package com.syratec.ws.admin.rest.campaigns.model;

import com.syratec.expression.ConditionGrouping;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.HashMap;
import java.util.Map;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

@Schema(name = "ConditionGrouping")
public enum RConditionGrouping {
    ALL("ALL"),
    ANY("ANY"),
    CUSTOM("CUSTOM");

    private final String value;

    RConditionGrouping(String value) {
        this.value = value;
    }

    private static final Map<String, RConditionGrouping> CONSTANTS = new HashMap<>();

    static {
        for (RConditionGrouping c : values()) {
            CONSTANTS.put(c.value, c);
        }
    }

    @Override
    public String toString() {
        return this.value;
    }

    @JsonValue
    public String value() {
        return this.value;
    }

    /**
     * A null or unlisted string has no map entry and throws, with the string named in the message.
     */
    @JsonCreator
    public static RConditionGrouping fromString(String string) {
        RConditionGrouping status = CONSTANTS.get(string);
        if (status == null) {
            throw new IllegalArgumentException(string + " has no corresponding value");
        }
        return status;
    }

    /**
     * Maps each constant one-to-one by name. The default branch is reached only if a constant
     * exists without a case here.
     */
    public ConditionGrouping toDomain() {
        switch (this) {
            case ALL: return ConditionGrouping.ALL;
            case ANY: return ConditionGrouping.ANY;
            case CUSTOM: return ConditionGrouping.CUSTOM;
            default: throw new IllegalArgumentException(this.toString() + " has no corresponding value");
        }
    }
}
