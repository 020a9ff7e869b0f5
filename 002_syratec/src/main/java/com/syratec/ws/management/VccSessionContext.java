/*
 * Wraps a domain user session and caches its flags per thread: the first getFlags call on a thread
 * fetches them from the session, and later calls on that thread return the same array until reset.
 */
package com.syratec.ws.management;

import com.syratec.inf.interfaces.DomainUserSession;
import com.syratec.ws.exceptions.ServerException;
import com.syratec.ws.exceptions.ServerExceptionFactory;

import java.rmi.RemoteException;

public class VccSessionContext<S extends DomainUserSession> {

	/**
	 * Each thread has its own cached array for this instance.
	 */
	private final ThreadLocal<boolean[]> flags = new ThreadLocal<boolean[]>();
	private final S vccSession;

	public VccSessionContext(final S vccSession) {
		this.vccSession = vccSession;
	}

	public S getVccSession() {
		return vccSession;
	}

	public void reset() {
		// Clears only the calling thread's cache.
		flags.set(null);
	}

	public boolean[] getFlags() throws ServerException {
		boolean[] value = flags.get();
		if (value == null) {
			value = getFlagsFromSession();
			flags.set(value);
		}
		return value;
	}

	private boolean[] getFlagsFromSession() throws ServerException {
		try {
			return vccSession.getFlags();
		} catch (RemoteException ex) {
			// RemoteException is wrapped as an internal fault.
			throw ServerExceptionFactory.internalFault(ex);
		}
	}
}
