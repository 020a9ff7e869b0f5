package com.syratec.ha;

import com.syratec.ha.migration.DomainMigrationRejectCause;
import com.syratec.util.Pair;

import java.util.Map;
import java.util.Set;

/**
 * The management service of the high availability manager: moves domains between hosts and
 * collects what the hosts know of their domains.
 */
public interface HaManagerServiceMBean {

    /**
     * Asks the hosts for the resource use of domains.
     *
     * @param domains pairs of host name and domain id
     */
    void requestDomainResourceInfo(Set<Pair<String, Long>> domains);

    /**
     * Starts moving domains to another host of the same data center.
     *
     * @param backupDomainHostId the new backup host, or null to keep none
     * @return the domains that were not started, with the reason; the others were started
     */
    Map<Long, DomainMigrationRejectCause> startLocalDomainMigration(Set<Long> domainIds, long targetDomainHostId,
                                                                    Long backupDomainHostId, int nasMigrationTimeoutMins,
                                                                    int announcementTimeSec, int maxSwitchoverTimeMins);
}
