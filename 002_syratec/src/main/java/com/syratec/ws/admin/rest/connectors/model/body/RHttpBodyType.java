/*
 * Lists the two body kinds and maps each to the string Jackson writes through value and reads back
 * through fromValue.
 */
package com.syratec.ws.admin.rest.connectors.model.body;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.HashMap;
import java.util.Map;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

@Schema(name = "HttpBodyType")
public enum RHttpBodyType {

    FORM("FORM"),
    TEXT("TEXT");

    private final String value;
    private static final Map<String, RHttpBodyType> CONSTANTS;

    static {
        CONSTANTS = new HashMap<>();
        for (RHttpBodyType c: values()) {
            CONSTANTS.put(c.value, c);
        }
    }

    RHttpBodyType(String value) {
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
    public static RHttpBodyType fromValue(String value) {
        // A null or unknown string such as "form" finds no entry, because the lookup is exact and
        // case-sensitive.
        RHttpBodyType constant = CONSTANTS.get(value);
        if (constant == null) {
            throw new IllegalArgumentException(value);
        } else {
            return constant;
        }
    }

}
