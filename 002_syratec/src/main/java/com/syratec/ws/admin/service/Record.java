/*
 * Wraps one row of string values for JAXB.
 */
package com.syratec.ws.admin.service;

import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;

public class Record {
    private List<String> values;

    public Record() {
    }

    public Record(List<String> values) {
        this.values = values;
    }

    /**
     * JAXB writes the list inside a wrapper element, writes each entry as a data element, and
     * writes null entries as nil.
     */
    @XmlElement(name = "data", nillable = true)
    @XmlElementWrapper
    public List<String> getValues() {
        return values;
    }

}
