package com.syratec.sat.domain;

import java.util.Set;

/**
 * Told of domains whose state changed.
 */
public interface DomainStateListener {

    /** The redeploy state of the domains changed. */
    void onRedeployStateChanged(Set<Long> domainsIds);
}
