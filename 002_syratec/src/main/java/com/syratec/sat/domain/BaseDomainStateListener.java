package com.syratec.sat.domain;

import java.util.Set;

/**
 * A domain state listener for actions that need not hear of state changes.
 */
public class BaseDomainStateListener implements DomainStateListener {

    /**
     * Stateless, so one shared instance serves every such action. The protected constructor still
     * allows subclasses.
     */
    public static final BaseDomainStateListener INSTANCE = new BaseDomainStateListener();

    protected BaseDomainStateListener() {
    }

    @Override
    public void onRedeployStateChanged(Set<Long> domainsIds) {
        // nothing to do
    }
}
