package com.syratec.cc.interfaces;

import java.io.Serializable;

/**
 * Value object of the contact-centre server: p d disposition value comparator.
 */
public class PDDispositionValueComparator implements Serializable {

    private static final long serialVersionUID = 1L;

    public PDDispositionValueComparator() {
    }

    public static comparator getInstance() {
        throw new UnsupportedOperationException(); //@@MANUAL
    }

    //@@MANUAL nested comparator
}
