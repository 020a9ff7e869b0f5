/*
 * Kinds of parameter value, each paired with the string that is its JSON form, with an exact
 * reverse lookup.
 */
package com.syratec.ws.admin.rest.campaigns.model.schedule.value;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.HashMap;
import java.util.Map;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

@Schema(name = "ScriptValueType")
public enum RScriptValueType {

    STRING ("STRING"),
    INTEGER ("INTEGER"),
    /**
     * The constant name differs from its string: toString and value return ERROR_CODE,
     * fromValue("ERROR_CODE") returns ERROR, and fromValue("ERROR") throws.
     */
    ERROR ("ERROR_CODE"),
    DECIMAL ("DECIMAL"),
    DATE ("DATE"),
    TIME ("TIME"),
    CURRENCY ("CURRENCY"),
    KEY_VALUE_LIST("KEY_VALUE_LIST");

    private final String value;
    private final static Map<String, RScriptValueType> CONSTANTS = new HashMap<>();

    static {
        for (RScriptValueType c: values()) {
            CONSTANTS.put(c.value, c);
        }
    }

    RScriptValueType(String value) {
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
    public static RScriptValueType fromValue(String value) {
        RScriptValueType constant = CONSTANTS.get(value);
        // Unknown, differently cased or null input throws IllegalArgumentException carrying that
        // input as its message.
        if (constant == null) {
            throw new IllegalArgumentException(value);
        } else {
            return constant;
        }
    }

}
