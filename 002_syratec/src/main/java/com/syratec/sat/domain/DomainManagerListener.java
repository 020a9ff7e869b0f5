package com.syratec.sat.domain;

import java.util.Set;

/**
 * Told by the domain manager of domains whose state or redeploy status changed.
 */
public interface DomainManagerListener {

    /**
     * DomainManager calls this with a one-element set per state report.
     */
    void onDomainStateChanged(Set<Long> domainsIds);

    void onRedeployStatusChanged(Set<Long> domainsIds);
}
