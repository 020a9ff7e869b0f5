/*
 * Holds one shared comparator that orders mappings by PSTN net cause in natural order, with
 * mappings that have no cause first.
 */
package com.syratec.sat.carriergroup.pstnnetcausemapping;

import java.util.Comparator;

/**
 * Orders PSTN net cause mappings by cause.
 */
public final class PstnNetCauseMappingComparator {

    public static final Comparator<PstnNetCauseMappingCRUDItem> COMPARATOR = Comparator.comparing(PstnNetCauseMappingCRUDItem::getPstnNetCause, Comparator.nullsFirst(Comparator.naturalOrder()));

    /**
     * Private, so the class only serves as a holder of the constant.
     */
    private PstnNetCauseMappingComparator() {
    }
}
