/*
 * Search result row built from a DomainWSLimitLocal record. Only id can be changed after
 * construction, because every other field is final. The display name comes from the NamedLimits
 * entry that matches the stored name. Domain and partition values are null when the record has
 * none.
 */
package com.syratec.sat.wslimits;

import com.syratec.inf.interfaces.DomainWSLimitLocal;
import com.syratec.inf.interfaces.PartitionLocal;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.LongIdObject;
import com.syratec.ws.management.limits.NamedLimits;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@AutoCoverage
@ToString
public class WsLimitSearchItem implements LongIdObject, Serializable {

    @Getter
    @Setter
    private Long id;

    @Getter
    private final String dbName;

    @Getter
    private final String uiName;

    @Getter
    private final int value;

    @Getter
    private final Long domainId;

    @Getter
    private final String partitionName;

    /**
     * This constructor is package-private, so only classes in this package can build rows.
     */
    WsLimitSearchItem(DomainWSLimitLocal domainWsLimit) {
        id = domainWsLimit.getId();
        dbName = domainWsLimit.getName();
        NamedLimits limit = NamedLimits.getByName(dbName);
        // An unknown name gives a null limit, so uiName falls back to the raw dbName.
        uiName = limit == null ? dbName : limit.getHumanName();
        value = domainWsLimit.getValue();
        domainId = domainWsLimit.getDomain() == null ? null : domainWsLimit.getDomain().getId();
        // The partition is read only when a domain exists, so a global limit gets a null
        // partitionName.
        PartitionLocal partition = domainWsLimit.getDomain() == null ? null : domainWsLimit.getDomain().getPartition();
        partitionName = partition == null ? null : partition.getName();
    }

}
