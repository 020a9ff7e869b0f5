/*
 * Lists the two template kinds and maps each to the string used on the wire, in both directions,
 * through value() and fromString. A static map built from values() backs the lookup. accept sends
 * each constant to its own Visitor method.
 */
package com.syratec.ws.admin.rest.api.dispositions.notifications.email.model.template;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.HashMap;
import java.util.Map;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

/**
 * Type of the email template.
 */
@Schema(name = "EmailTemplateType")
public enum REmailTemplateType {

    /**
     * Standard email template.
     */
    STANDARD("STANDARD") {
        @Override
        public void accept(final Visitor visitor) {
            visitor.visitStandard(this);
        }
    },

    /**
     * Custom email template.
     */
    CUSTOM("CUSTOM") {
        @Override
        public void accept(final Visitor visitor) {
            visitor.visitCustom(this);
        }
    };

    private final String value;
    /**
     * The map is filled once during class initialization and only read after that.
     */
    private static final Map<String, REmailTemplateType> CONSTANTS = new HashMap<>();

    static {
        for (REmailTemplateType c : values()) {
            CONSTANTS.put(c.value, c);
        }
    }

    private REmailTemplateType(String value) {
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
    public static REmailTemplateType fromString(String string) {
        // The match is case-sensitive. For example, "STANDARD" returns STANDARD, while "Standard"
        // or a null input throws IllegalArgumentException naming the input.
        REmailTemplateType status = CONSTANTS.get(string);

        if (status == null) {
            throw new IllegalArgumentException(string + " has no corresponding value");
        }
        return status;
    }

    /**
     * Abstract, so every constant must supply accept.
     */
    public abstract void accept(Visitor visitor);

    /**
     * A new constant forces a new visit method here, and with it a change to every implementation.
     */
    public interface Visitor {

        void visitStandard(REmailTemplateType templateType);

        void visitCustom(REmailTemplateType templateType);

    }

}
