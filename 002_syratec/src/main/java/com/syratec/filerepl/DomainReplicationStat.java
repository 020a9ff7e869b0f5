/*
 * Pairs a domain's id and name with its replication figures, all set once in the constructor.
 */
package com.syratec.filerepl;

import java.io.Serializable;

/**
 * The replication figures of one domain.
 */
public class DomainReplicationStat implements Serializable {

    private static final long serialVersionUID = 1L;

    private final Long domainId;
    private final String domainName;
    /**
     * This is the object passed in, not a copy; getStatData hands it out, so its delays and errors
     * can still change.
     */
    private final ReplicationStatData statData;

    public DomainReplicationStat(Long domainId, String domainName, ReplicationStatData statData) {
        this.domainId = domainId;
        this.domainName = domainName;
        this.statData = statData;
    }

    public Long getDomainId() {
        return domainId;
    }

    public String getDomainName() {
        return domainName;
    }

    public ReplicationStatData getStatData() {
        return statData;
    }
}
