/*
 * Broadcasts each session notification to every registered SessionManagement, in registration
 * order, on the calling thread. Registration, removal and dispatch all use one lock, which is the
 * synchronized set's own monitor.
 */
package com.syratec.cti.verint.ris;

import com.google.common.base.Preconditions;

import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public final class SessionManagementDispatcher implements SessionManagement {

	/**
	 * LinkedHashSet keeps registration order and ignores duplicates, so register returns false for
	 * an object that is already present by equals.
	 */
	private final Set<SessionManagement> impls = Collections.synchronizedSet(new LinkedHashSet<SessionManagement>());

	public SessionManagementDispatcher() {
		super();
	}

	public SessionManagementDispatcher(Collection<? extends SessionManagement> handlers) {
		super();
		// A null collection or a null element throws NullPointerException; elements before a null
		// one are added first, but construction still fails.
		Preconditions.checkNotNull(handlers).forEach((management) -> this.impls.add(Preconditions.checkNotNull(management)));
	}

	public boolean register(SessionManagement impl) {
		return impls.add(Preconditions.checkNotNull(impl));
	}

	public boolean unregister(SessionManagement impl) {
		return impls.remove(impl);
	}

	@Override
	@Deprecated
	public void sendRequest(SessionEvent sessionEvent, String agentID, String agentDataSource, String deviceID, String deviceDataSource, Map<String, String> minKeyValue, String sessionID, ResponseHandler responseHandler)
			throws SessionManagementException
	{
		// Iterating a synchronizedSet requires holding its monitor by hand, and this also stops
		// register and unregister from changing the set mid-loop. A SessionManagementException
		// from one target ends the loop, so targets after it are not called.
		synchronized(impls) {
			for (Iterator<SessionManagement> iter = impls.iterator(); iter.hasNext(); ) {
				iter.next().sendRequest(sessionEvent, agentID, agentDataSource, deviceID, deviceDataSource, minKeyValue, sessionID, responseHandler);
			}
		}
	}

	@Override
	public void sendRequest(SessionEvent sessionEvent, String triggerID, String agentID, String agentDataSource, String deviceID, String deviceDataSource, Map<String, String> minKeyValue, ResponseHandler responseHandler)
			throws SessionManagementException
	{
		synchronized(impls) {
			for (Iterator<SessionManagement> iter = impls.iterator(); iter.hasNext(); ) {
				iter.next().sendRequest(sessionEvent, triggerID, agentID, agentDataSource, deviceID, deviceDataSource, minKeyValue, responseHandler);
			}
		}
	}
}
