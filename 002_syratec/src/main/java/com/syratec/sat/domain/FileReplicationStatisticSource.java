package com.syratec.sat.domain;

import com.syratec.sat.filereplication.StatisticItem;

/**
 * Gives the file replication statistics of a domain.
 */
public interface FileReplicationStatisticSource {

    /** The statistic of all the domain's file replications; null when there is none. */
    StatisticItem getStatistic(Long domainId);

    /** The statistic of one file replication of the domain; null when there is none. */
    StatisticItem getStatistic(Long domainId, Long fileReplicationId);
}
