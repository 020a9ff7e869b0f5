/*
 * Keeps at most one SessionHolder per user name in a concurrent map and hands out sessions through
 * it, creating the holder on first use and reusing it afterwards. getSession and getDomainId both
 * resolve the holder through getSessionHolder, which settles creation races with putIfAbsent. The
 * holder then builds or returns its session from the domain limits model, the shared scheduled
 * executor and a ping listener. Management operations, ping failures, failed session requests and
 * shutdown all close through the private closeSession, which drops the map entry before closing
 * the holder. Startup registers the service version and URL through HostUtils, and shutdown
 * removes that record before closing all sessions.
 */
package com.syratec.ws.management;

import com.syratec.cc.Version;
import com.syratec.jmx.dynamic.annotations.MBeanAttribute;
import com.syratec.jmx.dynamic.annotations.MBeanOperation;
import com.syratec.jmx.dynamic.annotations.MBeanParameter;
import com.syratec.ws.constants.WsService;
import com.syratec.ws.exceptions.InvalidAccountException;
import com.syratec.ws.exceptions.ServerException;
import com.syratec.ws.exceptions.ServerExceptionFactory;
import com.syratec.ws.exceptions.ServiceUnavailableException;
import com.syratec.ws.exceptions.SessionClosedException;
import com.syratec.ws.exceptions.UserAlreadyLoggedInException;
import com.syratec.ws.management.cause.SessionCloseCause;
import com.syratec.ws.management.cause.SessionClosedForcibleCause;
import com.syratec.ws.management.limits.CallCounterState;
import com.syratec.ws.management.limits.CallCountersHolder;
import com.syratec.ws.utils.HostUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Level;

/**
 * @param <TSession>           session type
 * @param <TSessionAttributes> session-related attributes
 * @param <TVccSessionContext> vcc session context
 */
public abstract class SessionManagerService<TSession extends Session, TSessionAttributes extends SessionAttributes<TSessionAttributes>, TVccSessionContext extends VccSessionContext<?>>
		extends LimitManagerService implements SessionManager<TSession, TSessionAttributes> {

	/**
	 * Keyed by user name. Entries are removed only while they still map to the same holder
	 * instance, so a stale close cannot drop a newer holder for that user.
	 */
	private final ConcurrentMap<String, SessionHolder<TSession, TSessionAttributes, TVccSessionContext>> holders = new ConcurrentHashMap<String, SessionHolder<TSession, TSessionAttributes, TVccSessionContext>>();

	/**
	 * One listener is shared by the ping threads of all sessions; a reported failure closes that
	 * holder with the cause it gives.
	 */
	private final PingThreadListener pingThreadListener = new PingThreadListener();

	/**
	 * Built once in the constructor as two lines, joined by the platform line separator from %n.
	 */
	private final String webServiceVersion;

	/**
	 * Lets holders reach a domain's call counters without a reference to this service; the
	 * instance handed to them delegates to getDomainCountersHolder.
	 */
	public interface CallCounterObtainer {
		CallCountersHolder getDomainCountersHolder(long domainId);
	}

	@MBeanAttribute(description = "WS and VCC Versions")
	public String getVersion(){
		return webServiceVersion;
	}

	/**
	 * The abstract service() and getAppVersion() are called here, before subclass fields are
	 * initialised, so their overrides must not depend on instance state.
	 */
	public SessionManagerService() {
		String wsVersion = String.format("v. %s (r. %s)", "13.0.00", "13.0");
		String vccVersion = String.format("v. %s (b. %s)", "13.0.5", "08122021-dh01_nn-13.0.5");
		this.webServiceVersion = String.format("WS %s%nVCC %s", wsVersion, vccVersion);

		log.info(String.format(
				"%n%n===== Five9 %s WebServices %s VCC %s =====" +
						"%n===== Zion versions: WS v. %s   VCC v. %s (b. %s)   APP %s =====%n%n",
				service().getName(),
				wsVersion, vccVersion,
				"13.0.00", Version.VERSION_ID, "08122021-dh01_nn-13.0.5", getAppVersion()));
	}

	protected abstract WsService service();

	protected String serviceContextRoot() {
		// For a prefix "abc" this yields "/abc-13.0.00".
		return "/" + service().getPrefix() + "-" + "13.0.00";
	}

	@MBeanOperation(description = "Print session", impactType = MBeanOperation.ImpactType.INFO)
	public SessionHolder<TSession, TSessionAttributes, TVccSessionContext> printSession(
			@MBeanParameter(name = "userName") String userName) {
		log.entering(Level.DEBUG, "printSession", userName);
		// Returns null when the user has no holder.
		return holders.get(userName);
	}

	@MBeanOperation(description = "Print all sessions", impactType = MBeanOperation.ImpactType.INFO)
	public String printAllSessions() {
		log.entering(Level.DEBUG, "printAllSessions");
		return holders.values().toString();
	}

	@Override
	@MBeanOperation(description = "Close session", impactType = MBeanOperation.ImpactType.ACTION)
	public String closeSession(@MBeanParameter(name = "userName") String userName) {
		log.entering(Level.DEBUG, "closeSession", userName);
		SessionHolder<?, ?, ?> holder = holders.get(userName);
		if (holder != null) {
			closeSession(holder, new SessionClosedForcibleCause());
		}
		// Returns the closed holder's text, or "null" when the user had no holder.
		return String.valueOf(holder);
	}

	@Override
	public String closeSession(String userName, String clientId) {
		log.entering(Level.DEBUG, "closeSession", new Object[]{userName, clientId});
		SessionHolder<?, ?, ?> holder = holders.get(userName);
		if (holder != null) {
			// Only the matching client id may close the holder. On a mismatch the session stays
			// open, but the holder's text is still returned.
			if (holder.isCorrectClientId(clientId)) {
				closeSession(holder, new SessionClosedForcibleCause());
			} else {
				log.debug("ClientId missmatch nothing is closed - user: " + userName + "clientId: " + clientId);
			}
		}
		return String.valueOf(holder);
	}

	@MBeanOperation(description = "Close all sessions", impactType = MBeanOperation.ImpactType.ACTION)
	public String closeAllSessions() {
		log.entering(Level.DEBUG, "closeAllSessions");
		final SessionCloseCause closeCause = new SessionClosedForcibleCause();
		Collection<SessionHolder<?, ?, ?>> removed = new ArrayList<SessionHolder<?, ?, ?>>();
		// The ConcurrentHashMap iterator tolerates the removals made by closeSession. Holders
		// added during the loop may or may not be closed.
		for (SessionHolder<?, ?, ?> holder : holders.values()) {
			closeSession(holder, closeCause);
			removed.add(holder);
		}
		return removed.toString();
	}

	@Override
	public TSession getSession(final String userName, String clientId) throws SessionClosedException,
			InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException {
		log.entering(Level.TRACE, "getSession", userName);
		// Passes null attributes, so an existing holder gets null attributes and this clientId
		// through updateSessionAttributes.
		return getSessionHolder(userName, null, clientId).getSession(
				SessionHolder.SessionParams.<TSession>builder()
						.clientId(clientId)
						.domainLimitsModel(getDomainModel())
						.executor(scheduledExecutor)
						.listener(pingThreadListener)
						.build());
	}

	/**
	 * Returns null for blank names and for users without a holder, and never creates a holder,
	 * unlike getDomainId.
	 */
	public String getActiveSessionId(String userName) {
		if (StringUtils.isBlank(userName)) {
			return null;
		}

		final SessionHolder<TSession, TSessionAttributes, TVccSessionContext> activeSession = holders.get(userName);
		if (activeSession == null) {
			return null;
		}

		return activeSession.getSessionId();
	}

	@Override
	public TSession getSession(String userName, TSessionAttributes sessionAttributes, String clientId)
			throws SessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
			ServiceUnavailableException {
		log.entering(Level.TRACE, "getSession", userName, sessionAttributes);
		final SessionHolder<TSession, TSessionAttributes, TVccSessionContext> sh = getSessionHolder(userName,
				sessionAttributes,
				clientId);
		try {
			return sh.getSession(SessionHolder.SessionParams.<TSession>builder()
					.clientId(clientId)
					.domainLimitsModel(getDomainModel())
					.executor(scheduledExecutor)
					.listener(pingThreadListener)
					.build());
		} catch (SessionClosedException e) {
			// The holder is removed and closed before rethrowing, so the next call for this user
			// starts with a fresh holder.
			closeSession(sh, new SessionClosedForcibleCause());
			throw e;
		} catch (Exception e) {
			// Other failures close the holder only if it never obtained a session, so an
			// established session survives the error.
			if (sh.session == null)
				closeSession(sh, new SessionClosedForcibleCause());
			// Rethrowing the caught Exception compiles because Java's precise rethrow limits it to
			// the checked exceptions the try block can throw.
			throw e;
		}
	}

	private SessionHolder<TSession, TSessionAttributes, TVccSessionContext> getSessionHolder(String userName,
			TSessionAttributes sessionAttributes, String clientId)
			throws UserAlreadyLoggedInException, SessionClosedException {
		SessionHolder<TSession, TSessionAttributes, TVccSessionContext> justCreatedHolder = null;
		// Fast path: a lookup with no locking.
		SessionHolder<TSession, TSessionAttributes, TVccSessionContext> alreadyCreatedHolder = holders.get(userName);
		if (alreadyCreatedHolder == null) {
			// Runs only when no holder exists, so an override can refuse new sessions by throwing
			// while existing users continue.
			checkIfCanCreateNewSession(sessionAttributes);
			justCreatedHolder = createSessionHolder(userName, callCounterObtainer, sessionAttributes);
			// If another thread registered first, putIfAbsent returns that holder, and the one
			// just created is neither used nor closed.
			alreadyCreatedHolder = holders.putIfAbsent(userName, justCreatedHolder);
		}

		// A null result from putIfAbsent means this thread's holder won the race.
		if (alreadyCreatedHolder == null) {
			log.trace("going to create new session holder for user " + userName);
			assert (justCreatedHolder != null);
			return justCreatedHolder;
		} else {
			log.trace("Reuse of the session holder for user " + userName);
			// A reused holder receives the latest attributes and client id.
			alreadyCreatedHolder.updateSessionAttributes(sessionAttributes, clientId);
			return alreadyCreatedHolder;
		}
	}

	protected void checkIfCanCreateNewSession(TSessionAttributes sessionAttributes) throws SessionClosedException {
		// do nothing unless overridden
	}

	/**
	 * The result can be discarded when a concurrent call registers its holder first.
	 */
	protected abstract SessionHolder<TSession, TSessionAttributes, TVccSessionContext> createSessionHolder(String userName,
			CallCounterObtainer callCounterObtainer, TSessionAttributes sessionAttributes);

	private class PingThreadListener implements PingThread.Listener<SessionHolder<?, ?, ?>> {
		@Override
		public void onFailure(SessionHolder<?, ?, ?> holder, SessionCloseCause cause) {
			log.entering("onFailure", holder, cause);
			closeSession(holder, cause);
		}
	}

	/**
	 * Passed to every holder made by createSessionHolder. Field initialisers run before the
	 * constructor body, so it is set before any holder exists.
	 */
	private final CallCounterObtainer callCounterObtainer = new CallCounterObtainer() {
		@Override
		public CallCountersHolder getDomainCountersHolder(long domainId) {
			return SessionManagerService.this.getDomainCountersHolder(domainId);
		}
	};

	private void closeSession(SessionHolder<?, ?, ?> holder, SessionCloseCause closeCause) {
		log.entering("closeSession", holder, closeCause);
		// remove(key, value) leaves a different holder for the same user untouched.
		// holder.closeSession still runs even if the entry was already gone, so closing twice
		// reaches it twice.
		holders.remove(holder.getUserName(), holder);
		holder.closeSession(closeCause);
	}

	@PostConstruct
	private void startService() throws Exception {
		try {
			String url = HostUtils.createServiceURL(serviceContextRoot());
			HostUtils.updateDbVersion(service(), getAppVersion(), url);
		} catch (Exception ex) {
			log.warn("Exception while start", ex);
			ex.printStackTrace();
			throw ex;
		}
	}

	protected abstract String getAppVersion();

	@PreDestroy
	private void stopService() throws Exception {
		try {
			HostUtils.cleanupDbVersion(service(), getAppVersion());
		} catch (Exception ex) {
			// Cleanup failures are swallowed so that the sessions below are still closed.
			log.warn("Failed to cleanup ws_host record", ex);
			// ignore
		}
		closeAllSessions();
	}

	/**
	 * obtain the state of the counters for the domain of user specified.
	 *
	 * @param userName user name
	 * @return returns the state of the counters retrieved for the domain of user specified
	 * @throws InvalidAccountException
	 * @throws UserAlreadyLoggedInException
	 * @throws ServerException
	 * @throws ServiceUnavailableException
	 * @throws SessionClosedException
	 */
	@Override
	public Map<Long, Collection<CallCounterState>> getCountersState(String userName) throws InvalidAccountException,
			UserAlreadyLoggedInException, ServiceUnavailableException, ServerException, SessionClosedException {
		// Resolving the domain goes through getDomainId, so a holder is created for the user if
		// none exists.
		long domainId = getDomainId(userName, null);
		log.info("Getting domain counters holder for domain " + domainId + " user name " + userName);
		final CallCountersHolder countersHolder = getDomainCountersHolder(domainId);
		final Map<Long, Collection<CallCounterState>> countersState = countersHolder.getCountersState();
		// A missing counters state becomes an internal fault instead of a null result.
		if (countersState == null) {
			throw ServerExceptionFactory.internalFault("No counters state for domain: " + domainId);
		}
		return countersState;
	}

	@Override
	public long getDomainId(String userName, String clientId)
			throws SessionClosedException, UserAlreadyLoggedInException {
		SessionHolder<TSession, TSessionAttributes, TVccSessionContext> sessionHolder =
				getSessionHolder(userName, null, clientId);
		// Creates or reuses the holder with null attributes, then reads its domain id.
		return sessionHolder.getDomainId();
	}
}
