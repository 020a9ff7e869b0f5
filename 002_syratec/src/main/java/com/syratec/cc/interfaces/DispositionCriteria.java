package com.syratec.cc.interfaces;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Value object of the contact-centre server: disposition criteria.
 */
public class DispositionCriteria implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<DispositionCriteria.Entry> entries = new ArrayList<>();

    public DispositionCriteria() {
    }

    public List<DispositionCriteria.Entry> getEntries() {
        return entries;
    }

    public void addEntry(Integer count, List<Long> list) {
        throw new UnsupportedOperationException(); //@@MANUAL
    }

    public String marshall() {
        throw new UnsupportedOperationException(); //@@MANUAL
    }

    public void unmarshall(Object dispoCriteriaXml) {
        throw new UnsupportedOperationException(); //@@MANUAL
    }

    //@@MANUAL nested Entry
}
