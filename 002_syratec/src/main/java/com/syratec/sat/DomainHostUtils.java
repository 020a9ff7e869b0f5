/*
 * Reads the id or name of the host behind a domain host, giving null when the domain host or its
 * host is null instead of failing.
 */
package com.syratec.sat;

import com.syratec.inf.interfaces.DomainHostLocal;

/**
 * Null-safe reads of the host behind a domain host.
 */
public final class DomainHostUtils {

    private DomainHostUtils() {
    }

    public static Long getHostId(DomainHostLocal domainHost) {
        return domainHost == null || domainHost.getHost() == null ? null : domainHost.getHost().getId();
    }

    public static String getHostName(DomainHostLocal domainHost) {
        return domainHost == null || domainHost.getHost() == null ? null : domainHost.getHost().getName();
    }
}
