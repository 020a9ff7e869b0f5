/*
 * Serializable pairing of a boxed, possibly null domain id with a primitive host id; Lombok @Data
 * adds accessors, equals and hashCode over both.
 */
package com.syratec.sat.domain.migration;

import com.syratec.sat.AutoCoverage;

import java.io.Serializable;

import lombok.Data;

@AutoCoverage
@Data
public class DomainIdHostId implements Serializable {
    private Long domainId;
    private long hostId;

    public DomainIdHostId(Long domainId, long hostId) {
        this.domainId = domainId;
        this.hostId = hostId;
    }
}
