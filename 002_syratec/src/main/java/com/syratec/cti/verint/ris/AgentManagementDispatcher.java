/*
 * Sends one agent request on to every registered AgentManagement in registration order, calling
 * each on the caller's thread. The synchronized set lets implementations be added or removed at
 * any time.
 */
package com.syratec.cti.verint.ris;

import com.google.common.base.Preconditions;

import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Objects;
import java.util.Set;

public final class AgentManagementDispatcher implements AgentManagement {

    /**
     * LinkedHashSet keeps insertion order and ignores an implementation already present, so
     * register returns false for a duplicate.
     */
    private final Set<AgentManagement> impls = Collections.synchronizedSet(new LinkedHashSet<>());

    public AgentManagementDispatcher() {
    }

    public AgentManagementDispatcher(Collection<? extends AgentManagement> impls) {

        Preconditions.checkNotNull(impls).forEach(management -> this.impls.add(Preconditions.checkNotNull(management)));
    }

    public boolean register(AgentManagement handler) {
        return impls.add(Objects.requireNonNull(handler));
    }

    public boolean unregister(AgentManagement handler) {
        return impls.remove(handler);
    }

    @Override
    public void sendRequest(AgentEvent event, String agentID, String agentDataSource, String deviceID, String deviceDataSource, String agentSkill, ResponseHandler handler) throws AgentManagementException {
        // A Collections.synchronizedSet must be locked by hand while iterated. Holding the lock
        // makes register and unregister wait for a running dispatch, and the first implementation
        // that throws ends the loop, so the ones after it get no request.
        synchronized (impls) {
            for (Iterator<AgentManagement> iter = impls.iterator(); iter.hasNext(); ) {
                iter.next().sendRequest(event, agentID, agentDataSource, deviceID, deviceDataSource, agentSkill, handler);
            }
        }
    }
}
