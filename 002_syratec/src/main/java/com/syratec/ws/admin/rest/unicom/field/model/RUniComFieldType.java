/*
 * Enumerates the two value types a unified communication field shows over REST, BOOLEAN and
 * STRING, and Jackson serializes each as its value string. Callers pick a type from a field's meta
 * name with getFromMetaName. They then branch on it through accept and a UniComFieldTypeVisitor,
 * so each constant calls its own visitor method.
 */
package com.syratec.ws.admin.rest.unicom.field.model;

import com.syratec.cc.interfaces.UnifiedCommunicationConstants;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.HashMap;
import java.util.Map;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

@Schema(name = "UnifiedCommunicationFieldType")
public enum RUniComFieldType {

    BOOLEAN("BOOLEAN") {
        @Override
        public <T> T accept(UniComFieldTypeVisitor<T> visitor) {
            return visitor.visitBoolean(this);
        }
    },
    STRING("STRING") {
        @Override
        public <T> T accept(UniComFieldTypeVisitor<T> visitor) {
            return visitor.visitString(this);
        }
    };

    private final String value;
    private static final Map<String, RUniComFieldType> CONSTANTS;

    static {
        // Keyed by the exact value string, so lookups in fromString are case-sensitive and
        // "boolean" finds nothing.
        CONSTANTS = new HashMap<>();
        for (RUniComFieldType c : values()) {
            CONSTANTS.put(c.value, c);
        }
    }

    private RUniComFieldType(String value) {
        this.value = value;
    }

    public static RUniComFieldType getFromMetaName(String metaName) {
        // Every meta name that the constants do not report as boolean falls back to STRING.
        return UnifiedCommunicationConstants.isBooleanMetaName(metaName) ? RUniComFieldType.BOOLEAN : RUniComFieldType.STRING;
    }

    public abstract <T> T accept(UniComFieldTypeVisitor<T> visitor);

    public String toString() {
        return this.value;
    }

    @JsonValue
    public String value() {
        return this.value;
    }


    @JsonCreator
    public static RUniComFieldType fromString(String string) {
        // A null or unknown string such as "Boolean" finds no entry and throws, so Jackson cannot
        // deserialize it.
        RUniComFieldType status = CONSTANTS.get(string);
        if (status == null) {
            throw new IllegalArgumentException(string + " has no corresponding value");
        }
        return status;
    }
}
