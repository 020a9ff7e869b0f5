package com.syratec.sat.verintenv.rispair;

import java.util.Comparator;

/**
 * Orders RIS pairs by primary URL, ignoring case.
 */
public final class RisPairComparator {

    /**
     * Pairs without a primary URL sort first; "A" and "a" compare equal.
     */
    public static final Comparator<RisPairCRUDItem> COMPARATOR = Comparator.comparing(RisPairCRUDItem::getPrimaryUrl, Comparator.nullsFirst(String.CASE_INSENSITIVE_ORDER));

    private RisPairComparator() {
    }
}
