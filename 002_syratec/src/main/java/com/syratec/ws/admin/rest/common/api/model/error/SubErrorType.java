/*
 * Lists the server-side error sub-types and maps each to and from its JSON string. Jackson writes
 * a constant as its string through toString and reads it back through fromValue, which looks it up
 * in a map filled once when the class loads.
 */
package com.syratec.ws.admin.rest.common.api.model.error;

import java.util.HashMap;
import java.util.Map;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

/**
 * Server-side exception type.
 */
public enum SubErrorType {
    /**
     * Validation error.
     */
    VALIDATION_ERROR(Constants.VALIDATION_ERROR);
    private final String value;
    /**
     * Filled by the static block after all constants exist, so every constant's string is present
     * before fromValue can be called.
     */
    private final static Map<String, SubErrorType> CONSTANTS = new HashMap<>();

    static {
        for (SubErrorType c : values()) {
            CONSTANTS.put(c.value, c);
        }
    }

    SubErrorType(String value) {
        this.value = value;
    }

    public String value() {
        return this.value;
    }

    @Override
    @JsonValue
    public String toString() {
        return this.value;
    }

    /**
     * An unknown string, or null, finds no entry and throws IllegalArgumentException carrying the
     * rejected value.
     */
    @JsonCreator
    public static SubErrorType fromValue(String value) {
        SubErrorType constant = CONSTANTS.get(value);
        if (constant == null) {
            throw new java.lang.IllegalArgumentException(value);
        } else {
            return constant;
        }
    }

    /**
     * Holds the string as a compile-time constant that the enum constructor argument reuses.
     */
    public static class Constants {
        /**
         * See {@link SubErrorType#VALIDATION_ERROR}
         */
        public final static String VALIDATION_ERROR = "VALIDATION_ERROR";

        private Constants() {
        }
    }
}
