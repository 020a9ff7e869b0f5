/*
 * Holds a report's header row and its data rows as Record objects for JAXB.
 */
package com.syratec.ws.admin.service;

import com.syratec.util.FieldAppender;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;

public class ReportRowData {

    private Record header;
    private List<Record> records;

    public ReportRowData() {
    }

    @XmlElement
    public List<Record> getRecords() {
        // The list is created on first access, so this getter never returns null. With no setter,
        // callers add rows to the returned list.
        if (records == null) records = new ArrayList<Record>();
        return records;
    }

    public Record getHeader() {
        return header;
    }

    public void setHeader(Record header) {
        this.header = header;
    }

    @Override
    public String toString() {
        return FieldAppender.objectToString(this);
    }
}
