/*
 * Pairs a parameter name with its string value. Both may be null and neither is checked, so
 * matching by name is left to the caller.
 */
package com.syratec.ws.admin.service;

/**
 * Value of an IVR script parameter, by parameter name.
 */
public class ScriptParameterValue {

    private String name;
    private String value;

    public ScriptParameterValue() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
