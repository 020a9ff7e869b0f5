/*
 * Pairs a domain id with its core host, given as a named id object with a Long id, in a plain
 * mutable holder.
 */
package com.syratec.sat.domain;

import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.sat.AutoCoverage;

@AutoCoverage
public class DomainHostRelation {
    private long domainId;
    private NamedIdObject<Long> coreHost;

    public long getDomainId() {
        return domainId;
    }

    public NamedIdObject<Long> getCoreHost() {
        return coreHost;
    }

    public void setDomainId(long domainId) {
        this.domainId = domainId;
    }

    public void setCoreHost(NamedIdObject<Long> coreHost) {
        this.coreHost = coreHost;
    }

    @Override
    public String toString() {
        return "DomainHostRelation(domainId=" + getDomainId() + ", coreHost=" + getCoreHost() + ")";
    }

    /**
     * Being the only constructor, it stops Java from adding a no-argument one; coreHost may still
     * be passed as null.
     */
    public DomainHostRelation(long domainId, NamedIdObject<Long> coreHost) {
        this.domainId = domainId;
        this.coreHost = coreHost;
    }
}
