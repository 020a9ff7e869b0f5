/*
 * Lists the two subject kinds, each tied to the wire string Jackson writes through value() and
 * reads back through fromString. accept lets a caller handle each kind through a Visitor method
 * instead of a switch.
 */
package com.syratec.ws.admin.rest.api.dispositions.notifications.email.model.subject;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.HashMap;
import java.util.Map;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

/**
 * Type of the email subject.
 */
@Schema(name = "EmailSubjectType")
public enum REmailSubjectType {

    /**
     * Standard email subject.
     */
    STANDARD("STANDARD") {
        @Override
        public void accept(final Visitor visitor) {
            visitor.visitStandard(this);
        }
    },

    /**
     * Custom email subject.
     */
    CUSTOM("CUSTOM") {
        @Override
        public void accept(final Visitor visitor) {
            visitor.visitCustom(this);
        }
    };

    private final String value;
    /**
     * The static block runs after every constant has been constructed, so values() is complete
     * when the lookup map is filled.
     */
    private static final Map<String, REmailSubjectType> CONSTANTS = new HashMap<>();

    static {
        for (REmailSubjectType c : values()) {
            CONSTANTS.put(c.value, c);
        }
    }

    private REmailSubjectType(String value) {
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
    public static REmailSubjectType fromString(String string) {
        // The lookup is exact: "CUSTOM" returns CUSTOM, while "custom" or null finds nothing and
        // ends in IllegalArgumentException.
        REmailSubjectType status = CONSTANTS.get(string);

        if (status == null) {
            throw new IllegalArgumentException(string + " has no corresponding value");
        }
        return status;
    }

    /**
     * Each constant overrides this, so a new constant needs its own body and a matching Visitor
     * method.
     */
    public abstract void accept(Visitor visitor);

    public interface Visitor {

        void visitStandard(REmailSubjectType subjectType);

        void visitCustom(REmailSubjectType subjectType);

    }

}
