/*
 * Holds at most one web-to-campaign session per holder, keyed by domain name, and creates it
 * lazily on the first getSession. The session is an interceptor proxy around
 * Web2CampaignSessionImpl, and the only operation interceptor is the statistics counter.
 * getSession and closeSession both run under the inherited sessionLock, so creation and closing
 * cannot interleave. Once closeSession records a cause, every later getSession throws the
 * exception built from that cause. The remote-session, context and permission hooks return null.
 */
package com.syratec.ws.web2campaign;

import com.syratec.inf.interfaces.DomainUserSession;
import com.syratec.util.Logger;
import com.syratec.ws.exceptions.InvalidAccountException;
import com.syratec.ws.exceptions.ServiceUnavailableException;
import com.syratec.ws.exceptions.SessionClosedException;
import com.syratec.ws.exceptions.UserAlreadyLoggedInException;
import com.syratec.ws.interceptors.Interceptor;
import com.syratec.ws.interceptors.InterceptorProxy;
import com.syratec.ws.interceptors.OperationTypeInterceptor;
import com.syratec.ws.management.SessionHolder;
import com.syratec.ws.management.SessionManagerService;
import com.syratec.ws.management.VccSessionContext;
import com.syratec.ws.management.cause.SessionCloseCause;
import com.syratec.ws.management.limits.DomainCommonLimits;
import com.syratec.ws.utils.CommonUtils;

import java.util.Collection;
import java.util.LinkedList;

import org.apache.log4j.Level;

public class Web2CampaignSessionHolder extends
		SessionHolder<Web2CampaignSession, Web2CampaignSessionAttributes, VccSessionContext<?>> {
	
	/**
	 * STATIC_LOGGER is used for creating sub loggers.
	 */
	private static final Logger STATIC_LOGGER = new Logger(Web2CampaignSessionHolder.class);
	
	/**
	 * A back-reference passed to each session implementation so it can call processList and
	 * processCRM.
	 */
	Web2CampaignService serv;
	
	private final String domainName;
	
	public Web2CampaignSessionHolder(String userName, SessionManagerService.CallCounterObtainer callCounterObtainer,
			Web2CampaignSessionAttributes sessionAttributes, Web2CampaignService web2CampaignService, long domainID) {
		super(userName, callCounterObtainer, sessionAttributes);
		
		serv = web2CampaignService;
		domainName = userName;
		// domainId and sessionId are inherited fields; the id is generated once per holder here.
		domainId = domainID;
		sessionId = CommonUtils.generateId();
	}
	
	@Override
	public Web2CampaignSession getSession(SessionParams sessionParams)
			throws SessionClosedException, InvalidAccountException,
			UserAlreadyLoggedInException, ServiceUnavailableException {
		log.entering(Level.TRACE, "getSession");
		// The lock covers both the check and the creation, so two concurrent callers cannot create
		// two sessions.
		sessionLock.lock();
		
		try {
			if (isClosed()) {
				throw closeCause.createException();
			}

			if (session == null) {
				log.info("going to create session for domain: " + domainName);
				session = createSessionWithInterseptors();
				// The access time is reset only when the session is created, not when it is reused
				// here.
				lastAccessTime.resetToCurrentTime();
			} else {
				log.trace("reuse session: " + session);
			}

			return session;
		} finally {
			sessionLock.unlock();
		}
	}
	
	private Web2CampaignSession createSessionWithInterseptors() {
		Logger log = STATIC_LOGGER.createSubLogger(idLog);
		// Wraps the implementation so that each call passes through the interceptors built for
		// this domain id and name.
		return InterceptorProxy.createProxy(new Web2CampaignSessionImpl(serv, sessionId),
				createInterceptors(domainId, domainName, log));
	}
	
	@Override
	public void closeSession(SessionCloseCause closeCause) {
		log.entering(Level.INFO, "closeSession", closeCause);

		// A null cause is rejected before the lock is taken, because a null closeCause means the
		// holder is open.
		if (closeCause == null)	throw new IllegalArgumentException("closeCause is null");

		sessionLock.lock();
		try {
			// The first close cause wins; later calls only log and leave the cause and id
			// unchanged.
			if (this.closeCause != null) {
				log.debug(CommonUtils.formatString(
						"session is already closed with cause: %s", closeCause));
			} else {
				this.closeCause = closeCause;
				// A session already created keeps the id it was built with, since the
				// implementation stored its own copy.
				sessionId = "empty_holder";
			}
		} finally {
			sessionLock.unlock();
		}
	}
	
	@Override
	protected Collection<OperationTypeInterceptor> getOperationInterceptors() {
		// Only the statistics counter is added, so W2C_UPLOAD calls and failures are counted per
		// holder's session.
		Collection<OperationTypeInterceptor> interceptors = new LinkedList<OperationTypeInterceptor>();
        interceptors.add(new Web2CampaignStatisticsCounterInterceptor());
        return interceptors;
	}

	@Override
	protected Interceptor createPermissionsInterceptor(
			VccSessionContext<?> vccSessionContext) {
		return null;
	}

	@Override
	public String getUserNameForInterceptors() {
		return null;
	}

	/**
	 * Returns null, as do the permission, remote-session and context hooks here; this holder
	 * builds its session through createSessionWithInterseptors.
	 */
	@Override
	protected Web2CampaignSession getSessionImpl(
			VccSessionContext<?> vccSessionContext, DomainCommonLimits limits,
			Logger log) {
		return null;
	}

	@Override
	protected DomainUserSession createRemoteSession(String userName,
			String clientId) throws Exception {
		return null;
	}

	@Override
	protected VccSessionContext<?> createVccSessionContext(
			DomainUserSession remoteSession) {
		return null;
	}

}
