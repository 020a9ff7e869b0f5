/*
 * Supplies one shared comparator that settles identical references and nulls itself and hands
 * every other pair to PDDispositionValue.compareByTypeAndName.
 */
package com.syratec.cc.interfaces;

import java.io.Serializable;
import java.util.Comparator;

/**
 * Orders dispositions by type and then by name; nulls come first.
 */
public final class PDDispositionValueComparator implements Comparator<PDDispositionValue>, Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * getInstance always returns this object; the constructor is private.
     */
    private static final PDDispositionValueComparator INSTANCE = new PDDispositionValueComparator();

    private PDDispositionValueComparator() {
    }

    public static PDDispositionValueComparator getInstance() {
        return INSTANCE;
    }

    @Override
    public int compare(PDDispositionValue o1, PDDispositionValue o2) {
        // Catches both the same object twice and two nulls, and gives 0 for either.
        if (o1 == o2) {
            return 0;
        }
        if (o1 == null) {
            return -1;
        }
        if (o2 == null) {
            return 1;
        }
        return o1.compareByTypeAndName(o2);
    }
}
