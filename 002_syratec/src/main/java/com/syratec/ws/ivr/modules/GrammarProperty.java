/*
 * Immutable holder pairing a grammar property type with a literal value and a variable name; no
 * method here chooses between the two.
 */
package com.syratec.ws.ivr.modules;

public class GrammarProperty {

    /**
     * Covers numeric bounds, length bounds, a reference date, E164 and language.
     */
    public enum Type {
        MAXALLOWED_DOUBLE,
        MINALLOWED_DOUBLE,
        MAXALLOWED_INTEGER,
        MINALLOWED_INTEGER,
        REFERENCEDATE,
        MAXLENGTH,
        MINLENGTH,
        E164,
        LANGUAGE;
    }

    private String value;
    private String variableName;
    private Type type;

    public GrammarProperty(Type type, String value, String variableName) {
        this.type = type;
        this.value = value;
        this.variableName = variableName;
    }

    public Type getType() {
        return type;
    }

    public String getValue() {
        return value;
    }

    public String getVariableName() {
        return variableName;
    }

}
