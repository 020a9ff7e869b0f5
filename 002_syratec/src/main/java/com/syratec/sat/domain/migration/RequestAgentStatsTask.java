/*
 * Runnable that batches domain/host pairs and hands them to the HA manager service in a single
 * request. Callers add pairs at any time through add; each run moves everything queued so far out
 * of the shared set, turns it into (host name, domain id) pairs and issues one request when the
 * batch is non-empty. Success and failure counters record the outcome of each run.
 */
package com.syratec.sat.domain.migration;

import com.syratec.ha.HaManagerServiceMBean;
import com.syratec.util.Logger;
import com.syratec.util.Pair;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

class RequestAgentStatsTask implements Runnable {
    private static final Logger LOG = new Logger(RequestAgentStatsTask.class);

    private final HaManagerServiceMBean service;
    /**
     * Both counters change only inside run and are read through the getters below.
     */
    private long successRequestsCnt = 0L;
    private long failedRequestsCnt = 0L;
    /**
     * Concurrent key set so add can insert pairs while run is draining it; duplicates collapse by
     * DomainIdHostName equality.
     */
    private Set<DomainIdHostName> domainHostRelations = ConcurrentHashMap.newKeySet();

    public RequestAgentStatsTask(HaManagerServiceMBean service) {
        this.service = service;
    }

    public void add(Set<DomainIdHostName> domainHostRelations) {
        this.domainHostRelations.addAll(domainHostRelations);
    }

    @Override
    public void run() {
        LOG.entering("run", domainHostRelations);
        try {
            // Draining first means pairs added during the request wait for the next run; if the
            // request fails, the drained pairs are not put back.
            final Set<Pair<String, Long>> items = mapToPair(drainFrom(domainHostRelations));
            if (!items.isEmpty()) {
                service.requestDomainResourceInfo(items);
                // Counted only when a request was actually sent; a run with nothing queued changes
                // neither counter.
                successRequestsCnt++;
            }
        } catch (final RuntimeException e) {
            // Runtime exceptions are logged and counted instead of escaping run.
            LOG.error(e);
            failedRequestsCnt++;
        }
    }

    private static Set<Pair<String, Long>> mapToPair(Set<DomainIdHostName> domainHostRelations) {
        return domainHostRelations
                .stream()
                .map(info -> new Pair<String, Long>(info.getHostName(), info.getDomainId()))
                .collect(Collectors.toSet());
    }

    /** Moves all elements of the given set into a new set, removing them from the original one. */
    private static Set<DomainIdHostName> drainFrom(Set<DomainIdHostName> original) {
        // Removing through the iterator takes out exactly the elements copied, so a pair added
        // concurrently is either copied or left in the original for a later run.
        final Set<DomainIdHostName> result = new HashSet<>();
        for (Iterator<DomainIdHostName> i = original.iterator(); i.hasNext();) {
            result.add(i.next());
            i.remove();
        }
        return result;
    }

    public long getSuccessRequestsCnt() {
        return successRequestsCnt;
    }

    public long getFailedRequestsCnt() {
        return failedRequestsCnt;
    }

}
