package com.syratec.cc.interfaces.query;

import java.io.Serializable;

/**
 * Value object of the contact-centre server: object comparator.
 */
public class ObjectComparator implements Serializable {

    private static final long serialVersionUID = 1L;

    public ObjectComparator() {
    }

    public Integer compare(Object o1, Object o2) {
        throw new UnsupportedOperationException(); //@@MANUAL
    }
}
