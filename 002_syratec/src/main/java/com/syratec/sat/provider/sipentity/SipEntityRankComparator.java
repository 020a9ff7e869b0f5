/*
 * Every comparison goes to one shared static comparator, so instances hold no state.
 */
package com.syratec.sat.provider.sipentity;

import java.io.Serializable;
import java.util.Comparator;

/**
 * Orders SIP entity ranks by rank, then by entity name.
 */
public class SipEntityRankComparator implements Comparator<SipEntityRankCRUDItem>, Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Null ranks sort last, and equal ranks compare names ignoring case with null names first; for
     * example, (1,b), (1,A), (null,a) becomes (1,A), (1,b), (null,a).
     */
    private static final Comparator<SipEntityRankCRUDItem> ORDER = Comparator.comparing(SipEntityRankCRUDItem::getRank, Comparator.nullsLast(Comparator.<Integer>naturalOrder()))
            .thenComparing(SipEntityRankCRUDItem::getSipEntityName, Comparator.nullsFirst(String.CASE_INSENSITIVE_ORDER));

    @Override
    public int compare(SipEntityRankCRUDItem o1, SipEntityRankCRUDItem o2) {
        return ORDER.compare(o1, o2);
    }
}
