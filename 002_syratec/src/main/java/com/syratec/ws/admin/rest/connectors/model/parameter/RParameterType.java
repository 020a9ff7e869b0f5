/*
 * Lists the parameter kinds. Each constant carries the string Jackson writes through toString, and
 * each overrides accept to call its own RParameterTypeVisitor method, so a new constant needs a
 * new visitor method.
 */
package com.syratec.ws.admin.rest.connectors.model.parameter;

import io.swagger.v3.oas.annotations.media.Schema;

import org.codehaus.jackson.annotate.JsonValue;

@Schema(name = "ParameterType")
public enum RParameterType {

    CONSTANT("CONSTANT") {
        @Override
        public void accept(RParameterTypeVisitor visitor) {
            visitor.visitConstant(this);
        }
    },

    /**
     * Goes on the wire as CALL_VARIABLE, not as the constant name CAV.
     */
    CAV("CALL_VARIABLE") {
        @Override
        public void accept(RParameterTypeVisitor visitor) {
            visitor.visitCav(this);
        }
    },
    ;

    private final String value;

    RParameterType(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    @JsonValue
    @Override
    public String toString() {
        return String.valueOf(value);
    }

    public abstract void accept(RParameterTypeVisitor visitor);
}
