package com.syratec.ws.admin.service;

/**
 * One restriction on the values of a contact field, e.g. a maximum value or a regexp; the value is
 * kept as text and read according to the type.
 */
public class ContactFieldRestriction {

    public enum ContactFieldRestrictionType {
        MinValue,
        MaxValue,
        Regexp,
        Required,
        Precision,
        Scale,
        DateFormat,
        TimeFormat,
        TimePeriodFormat,
        CurrencyType,
        Set,
        Multiset
    }

    private ContactFieldRestrictionType type;
    /**
     * Always text, whatever the type; a MaxValue and a Regexp alike are stored as a string, and
     * the reader must parse it according to type.
     */
    private String value;

    public ContactFieldRestriction() {
    }

    public ContactFieldRestrictionType getType() {
        return type;
    }

    public void setType(ContactFieldRestrictionType type) {
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
