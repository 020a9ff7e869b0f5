package com.syratec.sat.domain;

import com.syratec.util.Pair;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;

/**
 * The deployment states of domains on their hosts, as the hosts report them through the HA
 * server; listeners are told of domains whose state or redeploy status changed.
 */
@Name("domainManager")
@Scope(ScopeType.APPLICATION)
@AutoCreate
public class DomainManager {

    /**
     * Keyed by (domain id, host id): one state per domain per host, and a newer report replaces
     * the older. The copy-on-write list lets a listener add or remove listeners while it is being
     * told.
     */
    private final Map<Pair<Long, Long>, DomainStateHolder> states = new ConcurrentHashMap<>();
    private final List<DomainManagerListener> listeners = new CopyOnWriteArrayList<>();

    public void addListener(DomainManagerListener listener) {
        listeners.add(listener);
    }

    public void removeListener(DomainManagerListener listener) {
        listeners.remove(listener);
    }

    /** The last reported state of the domain on the host; null when none was reported. */
    public DomainStateHolder getDomainStateHolder(Long domainId, Long hostId) {
        // Null ids answer null without touching the map.
        return domainId == null || hostId == null ? null : states.get(Pair.make(domainId, hostId));
    }

    /**
     * Asks the hosts to report the domains' states.
     *
     * @param refresh whether the states known so far are dropped first, so that only fresh reports show
     */
    public void requestStates(boolean refresh, DomainHostsInfo domains) {
        // With no domains the refresh is skipped too, so known states stay.
        if (domains.isEmpty()) {
            return;
        }
        if (refresh) {
            Set<Long> domainIds = new HashSet<>();
            // Pairs here are (host name, domain id), so second is the domain id; state keys put
            // the domain id first.
            domains.getHostDomainPairs().forEach(pair -> domainIds.add(pair.second));
            // This drops the domains' states on every host, not only the hosts listed.
            states.keySet().removeIf(key -> domainIds.contains(key.first));
        }
        // The service gets a new set of its own rather than the unmodifiable view.
        HAManager.getHaManagerService().requestDomainResourceInfo(new HashSet<>(domains.getHostDomainPairs()));
    }

    /** Records a host's report of a domain's state and tells the listeners. */
    public void onDomainState(DomainStateHolder state) {
        // Same key order as getDomainStateHolder reads.
        states.put(Pair.make(state.getDomainId(), state.getCoreHostId()), state);
        Set<Long> changed = Collections.singleton(state.getDomainId());
        listeners.forEach(listener -> listener.onDomainStateChanged(changed));
    }

    /** Tells the listeners that the redeploy status of the domains changed. */
    public void onRedeployStatus(Set<Long> domainIds) {
        listeners.forEach(listener -> listener.onRedeployStatusChanged(domainIds));
    }
}
