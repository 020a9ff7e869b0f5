/*
 * Orders SIP provider endpoint items by ascending rank and then by URI, delegating to one shared
 * static comparator.
 */
package com.syratec.sat.sipprovider.endpoint;

import java.io.Serializable;
import java.util.Comparator;

/**
 * Orders the endpoints of a SIP provider by rank, then by URI.
 */
public class SipProviderEndpointComparator implements Comparator<SipProviderEndpointCRUDItem>, Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The URI comparison ignores case, and null URIs come first. For example, rank 1 "sip:B" comes
     * before rank 2 "sip:a", and at equal rank "sip:a" comes before "SIP:b".
     */
    private static final Comparator<SipProviderEndpointCRUDItem> ORDER = Comparator.comparingInt(SipProviderEndpointCRUDItem::getRank)
            .thenComparing(SipProviderEndpointCRUDItem::getUri, Comparator.nullsFirst(String.CASE_INSENSITIVE_ORDER));

    @Override
    public int compare(SipProviderEndpointCRUDItem o1, SipProviderEndpointCRUDItem o2) {
        return ORDER.compare(o1, o2);
    }
}
