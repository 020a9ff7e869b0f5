/*
 * Holds the rank that links a host to a sum host as a CRUD item keyed by a Long id, built either
 * from a SumHostRankLocal or from raw ids.
 */
package com.syratec.sat.sumhost;

import com.syratec.inf.interfaces.SumHostRankLocal;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.crud.CRUDItem;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
@AutoCoverage
public class HostSumHostRankCRUDItem implements CRUDItem<Long> {
    private String entityVersion;
    private Long id;
    private long rank;
    private long hostId;
    private long sumHostId;

    public HostSumHostRankCRUDItem() {
    }

    public HostSumHostRankCRUDItem(SumHostRankLocal localItem) {
        this.entityVersion = localItem.getEntityVersion();
        this.id = localItem.getId();
        this.rank = localItem.getRank();
        // Reaches the host through the domain host without null checks, so a missing domain host
        // or host throws here.
        this.hostId = localItem.getDomainHost().getHost().getId();
        this.sumHostId = localItem.getSumHost().getId();
    }

    /**
     * Leaves id and entityVersion null; the arguments come in the order host, sum host, rank.
     */
    public HostSumHostRankCRUDItem(long hostId, long hostSumId, long rank) {
        this.rank = rank;
        this.hostId = hostId;
        this.sumHostId = hostSumId;
    }

    @Override
    public void trimStringFields() {
        // do nothing
    }
}
