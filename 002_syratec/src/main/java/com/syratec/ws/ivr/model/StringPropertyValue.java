/*
 * Holds either a literal or a variable name; generate returns the literal, or looks the name up in
 * the map and gives null when the name is absent.
 */
package com.syratec.ws.ivr.model;

import java.util.Map;

public class StringPropertyValue {

    private boolean variable;
    private String value;

    public StringPropertyValue(String value, boolean variable) {
        this.value = value;
        this.variable = variable;
    }

    public String generate(Map<String, String> vars) {
        if (variable) {
            return vars.get(value);
        }
        return value;
    }

}
