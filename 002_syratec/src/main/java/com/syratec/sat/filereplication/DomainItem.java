/*
 * Immutable, serializable view of one domain's replication statistics: the package-private
 * constructor copies the domain id and name from a DomainReplicationStat and converts its stat
 * data into a StatisticItem, and plain getters expose all three.
 */
package com.syratec.sat.filereplication;

import com.syratec.filerepl.DomainReplicationStat;
import com.syratec.sat.AutoCoverage;

import java.io.Serializable;

import lombok.ToString;

@AutoCoverage
@ToString
public final class DomainItem implements Serializable {
    
    private final Long id;
    private final String name;
    private final StatisticItem statistic;

    DomainItem(DomainReplicationStat domainStatistic) {
        this.id = domainStatistic.getDomainId();
        this.name = domainStatistic.getDomainName();

        // Converted straight away, so the item keeps no reference to the source stat object.
        statistic = new StatisticItem(domainStatistic.getStatData());
    }

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public StatisticItem getStatistic() {
        return statistic;
    }

}
