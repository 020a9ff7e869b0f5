package com.syratec.sat.domain;

import com.syratec.sat.migrationbatch.HostDomainDynamicInfoItem;
import com.syratec.util.Pair;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * The hosts of some domains: pairs of host name and domain id, as the HA server takes them.
 */
public final class DomainHostsInfo {

    private final Set<Pair<String, Long>> hostDomainPairs;

    private DomainHostsInfo(Set<Pair<String, Long>> hostDomainPairs) {
        // The view keeps callers of getHostDomainPairs from changing the set built in create.
        this.hostDomainPairs = Collections.unmodifiableSet(hostDomainPairs);
    }

    /** The known hosts (primary, backup, migration target) of the domains. */
    public static DomainHostsInfo create(Collection<DomainSearchItem> domains) {
        Set<Pair<String, Long>> pairs = new HashSet<>();
        for (DomainSearchItem domain : domains) {
            // A host counts only when it has both an id and a name, though only the name goes into
            // the pair; duplicate host and domain pairs collapse in the set.
            domain.getHosts()
                    .filter(host -> host.getId() != null && host.getName() != null)
                    .map(HostDomainDynamicInfoItem::getName)
                    .forEach(hostName -> pairs.add(Pair.make(hostName, domain.getId())));
        }
        return new DomainHostsInfo(pairs);
    }

    public Set<Pair<String, Long>> getHostDomainPairs() {
        return hostDomainPairs;
    }

    public boolean isEmpty() {
        return hostDomainPairs.isEmpty();
    }
}
