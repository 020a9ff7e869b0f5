/*
 * Immutable holder for a domain's id, partition name, SCC resources and manager details. All four
 * values are set once by the constructor and read through Lombok-generated getters and toString.
 */
package com.syratec.sat.domainswitchover;

import com.syratec.sat.AutoCoverage;
import com.syratec.sat.sccadminserver.PartitionSccResources;

import lombok.Getter;
import lombok.ToString;

@AutoCoverage
@Getter
@ToString
public class DomainGeoDetails {
    private final Long domainId;
    private final PartitionSccResources sccDetails;
    private final String partitionName;
    private final DomainMgrDetails mgrDetails;

    public DomainGeoDetails(Long domainId, PartitionSccResources sccDetails, String partitionName, DomainMgrDetails mgrDetails) {
        this.domainId = domainId;
        this.sccDetails = sccDetails;
        this.partitionName = partitionName;
        this.mgrDetails = mgrDetails;
    }
}
