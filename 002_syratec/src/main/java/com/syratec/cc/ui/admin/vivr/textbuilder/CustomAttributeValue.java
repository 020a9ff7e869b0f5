/*
 * Mutable name/value pair for one custom tag attribute. Two pairs are equal when both fields
 * match, nulls included, and a pair prints as name="value".
 */
package com.syratec.cc.ui.admin.vivr.textbuilder;

import java.util.Objects;

/**
 * One name/value attribute of a custom tag in the visual IVR text builder.
 */
public class CustomAttributeValue {

    private String name;
    private String value;

    public CustomAttributeValue(String name, String value) {
        this.name = name;
        this.value = value;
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

    @Override
    public boolean equals(Object o) {
        // instanceof also lets subclass instances compare equal. Since both fields can change,
        // changing a pair after putting it in a hash set or map breaks lookup.
        if (!(o instanceof CustomAttributeValue)) {
            return false;
        }
        CustomAttributeValue other = (CustomAttributeValue) o;
        return Objects.equals(name, other.name) && Objects.equals(value, other.value);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, value);
    }

    @Override
    public String toString() {
        // The value goes in as it is, with no escaping; for example name a and value b print as
        // a="b".
        return name + "=\"" + value + "\"";
    }
}
