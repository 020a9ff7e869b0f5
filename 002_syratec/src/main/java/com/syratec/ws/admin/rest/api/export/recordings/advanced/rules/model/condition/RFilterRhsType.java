/*
 * Names which kind of right-hand-side value a condition carries and lets callers branch on it
 * through a visitor instead of a switch. Each constant overrides `accept` to call exactly one
 * visitor method. Because `accept` is abstract, every constant must choose its branch. A string
 * lookup table built at class load backs the JSON conversion.
 */
package com.syratec.ws.admin.rest.api.export.recordings.advanced.rules.model.condition;

import com.syratec.ws.admin.rest.common.api.mapper.RMapperUtils;

import java.util.HashMap;
import java.util.Map;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

public enum RFilterRhsType {
    SCALAR("SCALAR") {
        @Override
        public <T> T accept(Visitor<T> visitor) {
            return visitor.visitScalar();
        }
    },
    PREDEFINED_SET("PREDEFINED_SET") {
        @Override
        public <T> T accept(Visitor<T> visitor) {
            return visitor.visitPredefinedSet();
        }
    },
    PAST_DATE_UNTIL_NOW("PAST_DATE_UNTIL_NOW") {
        @Override
        public <T> T accept(Visitor<T> visitor) {
            // The duration-until-now kind dispatches to `visitDurationAgo`, whose name differs
            // from the constant's name.
            return visitor.visitDurationAgo();
        }
    };

    private final String value;

    private static final Map<String, RFilterRhsType> CONSTANTS = new HashMap<String, RFilterRhsType>();

    static {
        for (RFilterRhsType c : values()) {
            CONSTANTS.put(c.value, c);
        }
    }

    private RFilterRhsType(String value) {
        this.value = value;
    }

    /**
     * Adding a constant requires a body that calls one of the visitor's methods, and usually a new
     * `Visitor` method as well.
     */
    public abstract <T> T accept(Visitor<T> visitor);

    public interface Visitor<T> {
        T visitScalar();

        T visitDurationAgo();

        T visitPredefinedSet();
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
    public static RFilterRhsType fromValue(String value) {
        // An unrecognized string is read as `SCALAR`.
        return RMapperUtils.getEnumFromString(value, CONSTANTS, RFilterRhsType.SCALAR);
    }
}
