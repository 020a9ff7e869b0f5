/*
 * Sends one contact request on to every registered ContactManagement in registration order,
 * calling each on the caller's thread. Implementations can be registered and unregistered at any
 * time, and register rejects null with NullPointerException.
 */
package com.syratec.cti.verint.ris;

import com.google.common.base.Preconditions;

import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public final class ContactManagementDispatcher implements ContactManagement {

    /**
     * LinkedHashSet keeps registration order and ignores duplicates, so register returns false for
     * an implementation already present.
     */
    private final Set<ContactManagement> impls = Collections.synchronizedSet(new LinkedHashSet<>());

    public ContactManagementDispatcher() {
    }

    public ContactManagementDispatcher(final Collection<? extends ContactManagement> impls) {
        Preconditions.checkNotNull(impls).forEach(management -> this.impls.add(Preconditions.checkNotNull(management)));
    }

    public boolean register(final ContactManagement handler) {
        return impls.add(Preconditions.checkNotNull(handler));
    }

    public boolean unregister(final ContactManagement handler) {
        return impls.remove(handler);
    }

    @Override
    public void sendRequest(ContactEvent event, String agentID, String agentDataSource, String deviceID, String deviceDataSource, Map<String, String> userData, String correlationKey, String correlationValue, RestartSession restartSession, MediaType mediaType, String sessionID, ResponseHandler handler) throws ContactManagementException {
        // Iterating a Collections.synchronizedSet needs this explicit lock, which also makes
        // register and unregister wait for a running dispatch. The first implementation that
        // throws stops the loop, so later ones do not get the request.
        synchronized (impls) {
            for (Iterator<ContactManagement> iter = impls.iterator(); iter.hasNext(); ) {
                iter.next().sendRequest(event, agentID, agentDataSource, deviceID, deviceDataSource, userData, correlationKey, correlationValue, restartSession, mediaType, sessionID, handler);
            }
        }
    }
}
