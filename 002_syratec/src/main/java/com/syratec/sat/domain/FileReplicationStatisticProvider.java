package com.syratec.sat.domain;

import com.syratec.filerepl.ReplicationStatData;
import com.syratec.sat.filereplication.StatisticItem;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;

/**
 * Keeps the file replication statistics of domains as the replication services last reported
 * them: for all of a domain's replications and for each one.
 */
@Name("fileReplicationStatisticProvider")
@Scope(ScopeType.APPLICATION)
@AutoCreate
public class FileReplicationStatisticProvider implements FileReplicationStatisticSource {

    /**
     * Statistics for all of a domain's replications, by domain id; the next map holds domain id to
     * replication id to statistic.
     */
    private final Map<Long, ReplicationStatData> domainStatistics = new ConcurrentHashMap<>();
    private final Map<Long, Map<Long, ReplicationStatData>> replicationStatistics = new ConcurrentHashMap<>();

    @Override
    public StatisticItem getStatistic(Long domainId) {
        // A null id answers null, since ConcurrentHashMap.get throws on a null key.
        ReplicationStatData data = domainId == null ? null : domainStatistics.get(domainId);
        // A new StatisticItem on each call, so callers never share one.
        return data == null ? null : new StatisticItem(data);
    }

    @Override
    public StatisticItem getStatistic(Long domainId, Long fileReplicationId) {
        Map<Long, ReplicationStatData> domain = domainId == null ? null : replicationStatistics.get(domainId);
        // Null when the domain, the replication or either id is unknown.
        ReplicationStatData data = domain == null || fileReplicationId == null ? null : domain.get(fileReplicationId);
        return data == null ? null : new StatisticItem(data);
    }

    /** Records the reported statistic of all the domain's replications. */
    public void update(long domainId, ReplicationStatData data) {
        // A newer report replaces the older one.
        domainStatistics.put(domainId, data);
    }

    /** Records the reported statistic of one replication of the domain. */
    public void update(long domainId, long fileReplicationId, ReplicationStatData data) {
        // computeIfAbsent creates the inner map once per domain, so concurrent first reports of
        // one domain land in the same map.
        replicationStatistics.computeIfAbsent(domainId, id -> new ConcurrentHashMap<>()).put(fileReplicationId, data);
    }
}
