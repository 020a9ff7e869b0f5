/*
 * Carries a contact lookup result for JAXB output: column names plus the matching records. JAXB
 * needs the empty constructor; the other constructor stores the given array and list as they are,
 * without copying.
 */
package com.syratec.ws.admin.service;

import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class ContactsLookupResult {

    private String[] fields;
    private List<Record> records;

    public ContactsLookupResult() { }

    public ContactsLookupResult(String[] fields, List<Record> records) {
        this.fields = fields;
        this.records = records;
    }

    @XmlElement
    public String[] getFields() {
        return fields;
    }

    @XmlElement
    public List<Record> getRecords() {
        return records;
    }
}
