/*
 * Creates IvrDebugSession objects and tracks them by session id through AbstractSessionManager,
 * connecting each one to its domain's RemoteDebugService. Each new session gets a timer that
 * removes it from the manager once it goes idle, and every poll on the session restarts that
 * timer.
 */
package com.syratec.ws.ivr.debug;

import com.syratec.cc.interaction.InteractionServiceLocator;
import com.syratec.ivr.debug.DebugSessionNotFound;
import com.syratec.ivr.debug.RemoteDebugService;
import com.syratec.ws.ivr.AbstractSessionManager;
import com.syratec.ws.ivr.IVRSessionManager;
import com.syratec.ws.ivr.exceptions.CreationFailedException;
import com.syratec.ws.ivr.exceptions.NoSuchSessionException;

import java.rmi.RemoteException;
import java.sql.SQLException;
import java.util.concurrent.ScheduledExecutorService;

import javax.naming.NamingException;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class IVRDebugSessionManager extends AbstractSessionManager<IvrDebugSession> {
	private static final Logger LOG = LoggerFactory.getLogger(IVRSessionManager.class);
	private final InteractionServiceLocator interactionServiceLocator;

	public IVRDebugSessionManager(ScheduledExecutorService executor,
				      InteractionServiceLocator interactionServiceLocator) {
		super(LOG, executor);
		this.interactionServiceLocator = interactionServiceLocator;
	}

	/**
	 * Existence is tested by calling getSession and treating NoSuchSessionException as meaning the
	 * id is free.
	 */
	public IvrDebugSession createDebugSession(final String sessionId, final Long domainId)
		throws CreationFailedException, RemoteException, DebugSessionNotFound, SessionAlreadyExistException {
		try {
			getSession(sessionId);
			throw new SessionAlreadyExistException();
		} catch (NoSuchSessionException e) {
			return createNewSession(sessionId, domainId);
		}
	}

	/**
	 * The IvrDebugSession constructor opens the remote debug session before addSession runs, so a
	 * failure there registers nothing. SQL and naming errors from the locator become a
	 * CreationFailedException with status 503, while RemoteException and DebugSessionNotFound
	 * propagate unchanged.
	 */
	private IvrDebugSession createNewSession(String sessionId, Long domainId) throws RemoteException, DebugSessionNotFound, CreationFailedException {
		try {
			RemoteDebugService debugService = interactionServiceLocator.getRemoteDebugService(domainId);
			IvrDebugSession debugSession = new IvrDebugSession(debugService, sessionId);
			addSession(sessionId, debugSession);
			// If CANCEL_SESSION_TIMEOUT minutes pass without a poll, the session is removed; a
			// session already gone is only logged.
			debugSession.startTimer(getScheduledExecutor(), () -> {
				try {
					removeSession(sessionId);
				} catch (NoSuchSessionException ignore) {
					LOG.debug("Session " + sessionId + " was not found while removing by timeout");
				}
			});
			return debugSession;
		} catch (SQLException | NamingException e) {
			LOG.error("Can't create DebugSession", e);
			throw new CreationFailedException("Failed to create session", HttpServletResponse.SC_SERVICE_UNAVAILABLE);
		}
	}
}
