/*
 * Pairing of a domain id with a host name, built either from a name or from a named host object.
 */
package com.syratec.sat.domain.migration;

import com.syratec.inf.interfaces.NamedObject;
import com.syratec.sat.AutoCoverage;

import lombok.Data;

@AutoCoverage
@Data
public class DomainIdHostName {
    private Long domainId;
    private String hostName;

    public DomainIdHostName(Long domainId, NamedObject host) {
        this.domainId = domainId;
        // Only the host's name is copied; a null host fails here with NullPointerException.
        this.hostName = host.getName();
    }

    public DomainIdHostName(Long domainId, String hostName) {
        this.domainId = domainId;
        this.hostName = hostName;
    }
}
