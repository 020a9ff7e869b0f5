/*
 * Holds one shared comparator for transcript API items.
 */
package com.syratec.sat.verintenv.transcriptapi;

import java.util.Comparator;

/**
 * Orders transcript APIs by URL, ignoring case.
 */
public final class TranscriptApiComparator {

    /**
     * Items with a null URL sort before all others. For example, "b", null and "A" sort as null,
     * "A", "b".
     */
    public static final Comparator<TranscriptApiCRUDItem> COMPARATOR = Comparator.comparing(TranscriptApiCRUDItem::getUrl, Comparator.nullsFirst(String.CASE_INSENSITIVE_ORDER));

    private TranscriptApiComparator() {
    }
}
