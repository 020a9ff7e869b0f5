/*
 * Converts between the domain's TrustedIPInfo and the REST model, in both directions. toRest
 * builds a new RTrustedIPRanges from the domain object. mergeForPatch changes the given
 * TrustedIPInfo in place and returns that same object. The CRUD layer uses it to apply a partial
 * update.
 */
package com.syratec.ws.admin.rest.domainsettings.trustedip.model;

import com.syratec.cc.interfaces.IPRange;
import com.syratec.cc.interfaces.TrustedIPInfo;
import com.syratec.ws.admin.rest.common.exception.RestAdminException;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

public class TrustedIPRangeMapper {
    private TrustedIPRangeMapper() {
    }

    /**
     * Copies the access-control flag and converts each IPRange in order. An empty domain list
     * gives an empty list, never null.
     */
    public static RTrustedIPRanges toRest(TrustedIPInfo domainItem) {
        RTrustedIPRanges.RTrustedIPRangesBuilder builder = RTrustedIPRanges.builder()
                .restrictAccess(domainItem.isAccessControlEnabled());
        List<RTrustedIPRange> ranges = new ArrayList<>();
        for (IPRange range : domainItem.getItems()) {
            ranges.add(toRest(range));
        }
        return builder.ipRanges(ranges).build();
    }

    private static RTrustedIPRange toRest(IPRange domainItem) {
        return RTrustedIPRange.builder()
                .startAddress(domainItem.getFromAddress().getHostAddress())
                .endAddress(domainItem.getToAddress().getHostAddress())
                .build();
    }

    /**
     * Only non-null fields are applied. A null restrictAccess leaves the flag as it is. A null
     * ipRanges keeps every existing range. An empty list removes them all.
     */
    public static TrustedIPInfo mergeForPatch(RTrustedIPRanges restItem, TrustedIPInfo original) {
        if (restItem.restrictAccess != null) {
            original.setAccessControlEnabled(restItem.restrictAccess);
        }
        if (restItem.ipRanges != null) {
            // The new list is built in full before the original items are cleared. An address that
            // cannot be converted therefore throws while the old ranges are still in place. A
            // non-null restrictAccess has already been applied by that point.
            List<IPRange> ipRanges = new ArrayList<>();
            for (RTrustedIPRange restRange : restItem.ipRanges) {
                ipRanges.add(mergeForPatch(restRange));
            }
            original.getItems().clear();
            original.getItems().addAll(ipRanges);
        }
        return original;
    }

    private static IPRange mergeForPatch(RTrustedIPRange restItem) {
        try {
            // For an IP literal, getByName parses the text without a lookup. Any other string may
            // trigger a name lookup.
            return new IPRange(InetAddress.getByName(restItem.getStartAddress()), InetAddress.getByName(restItem.getEndAddress()));
        } catch (UnknownHostException e) {
            // Turns an address that cannot be resolved into an incorrect-argument REST error
            // instead of a server failure.
            throw RestAdminException.incorrectArgument("Invalid Address format");
        }
    }
}
