/*
 * An immutable name-value pair; both fields are exposed for JSON and set only by the constructor.
 */
package com.syratec.ws.ivr.resources.data;

import com.google.gson.annotations.Expose;

/**
 * Represents single property name-value pair.
 */
public class Property {
    @Expose
    private final String name;
    @Expose
    private final String value;

    public Property(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
