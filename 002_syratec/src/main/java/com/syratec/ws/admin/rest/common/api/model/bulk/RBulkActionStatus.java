/*
 * Lists the three outcomes of a bulk action entry. Jackson 1 (codehaus) writes each constant as
 * its string value and reads it back through fromString, which uses a lookup map filled in a
 * static block.
 */
package com.syratec.ws.admin.rest.common.api.model.bulk;

import java.util.HashMap;
import java.util.Map;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

public enum RBulkActionStatus {
    COMPLETED("COMPLETED"),
    FAILED("FAILED"),
    NOT_EXECUTED("NOT_EXECUTED");
    private final String value;
    /**
     * Filled in the static block below, after all constants exist, because an enum constructor
     * cannot use the enum's own static fields.
     */
    private final static Map<String, RBulkActionStatus> CONSTANTS = new HashMap<String, RBulkActionStatus>();

    private RBulkActionStatus(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }

    @JsonValue
    public String value() {
        return this.value;
    }

    @JsonCreator
    public static RBulkActionStatus fromString(String string) {
        // Matching is exact and case-sensitive: "COMPLETED" works, while "completed" or null finds
        // no entry and throws.
        RBulkActionStatus status = CONSTANTS.get(string);
        if (status == null) {
            throw new IllegalArgumentException(string + " has no corresponding value");
        }
        return status;
    }

    static {
        for (RBulkActionStatus c : values()) {
            CONSTANTS.put(c.value, c);
        }
    }

    /**
     * The same strings as compile-time constants, usable where an enum value is not allowed, such
     * as annotation attributes.
     */
    public static class Constants {
        public static final String COMPLETED = "COMPLETED";
        public static final String FAILED = "FAILED";
        public static final String NOT_EXECUTED = "NOT_EXECUTED";

        private Constants() {
        }
    }
}
