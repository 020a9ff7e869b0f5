/*
 * Holds one user's remote login and the intercepted session object built on it, creating both
 * lazily under sessionLock and tearing them down at most once. getSession logs in through the
 * subclass's createRemoteSession and wraps the result in connection-broken and logging
 * interceptors. It then builds the session with getSessionImpl, wrapped in last-access, logging,
 * call-counter, permissions, access-allowed and audit interceptors, and schedules a ping task that
 * reads the last access time through a callback. closeSession records a cause, cancels the ping,
 * drops the session and makes every later getSession throw that cause's exception.
 */
package com.syratec.ws.management;

import com.syratec.cc.interfaces.CCUserSession;
import com.syratec.cc.interfaces.DuplicateLoginException;
import com.syratec.cc.interfaces.InvalidVersionException;
import com.syratec.cc.interfaces.ServerUnavailableException;
import com.syratec.cc.interfaces.UserLockedOutException;
import com.syratec.inf.interfaces.DomainUserSession;
import com.syratec.inf.interfaces.PwdExpairedException;
import com.syratec.inf.interfaces.UserLaunchException;
import com.syratec.util.ExceptionUtils;
import com.syratec.util.FieldAppender;
import com.syratec.util.Logger;
import com.syratec.util.UnexpectedException;
import com.syratec.ws.audit.AuditPropertiesPropagatorInterceptor;
import com.syratec.ws.exceptions.AccessDisallowedException;
import com.syratec.ws.exceptions.InvalidAccountException;
import com.syratec.ws.exceptions.ServiceUnavailableException;
import com.syratec.ws.exceptions.SessionClosedException;
import com.syratec.ws.exceptions.UserAlreadyLoggedInException;
import com.syratec.ws.exceptions.UserLimitReachedException;
import com.syratec.ws.interceptors.CallCounterInterceptor;
import com.syratec.ws.interceptors.ConnectionBrokenInterceptor;
import com.syratec.ws.interceptors.Interceptor;
import com.syratec.ws.interceptors.InterceptorContext;
import com.syratec.ws.interceptors.InterceptorProxy;
import com.syratec.ws.interceptors.LogInterceptor;
import com.syratec.ws.interceptors.OperationTypeInterceptor;
import com.syratec.ws.management.cause.SessionCloseCause;
import com.syratec.ws.management.limits.DomainCommonLimits;
import com.syratec.ws.management.limits.DomainLimitsModel;
import com.syratec.ws.permissions.CheckAccessAllowed;
import com.syratec.ws.utils.CommonUtils;

import java.lang.reflect.Method;
import java.net.ConnectException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import javax.interceptor.InvocationContext;
import javax.naming.NamingException;

import lombok.Builder;
import lombok.NonNull;
import lombok.Value;

import org.apache.log4j.Level;

/**
 * @noinspection HardCodedStringLiteral
 */
@SuppressWarnings("HardCodedStringLiteral")
public abstract class SessionHolder<TSession extends Session, TSessionAttributes extends SessionAttributes<TSessionAttributes>, TVccSessionContext extends VccSessionContext<?>> {

    /**
     * Shared root logger; each holder derives its own sub logger tagged with the class name and
     * idLog.
     */
    private static final Logger STATIC_LOG = new Logger(SessionHolder.class);

    private static final char ID_SEPARATOR = '.';

    /**
     * Global counter that makes idLog unique even for several holders of one user, e.g. user "u"
     * gets "u.0", then "u.1".
     */
    private static final AtomicLong ID_FACTORY = new AtomicLong();

    private static final String INVALID_VERSION_TOKEN = "Invalid software version";
    private static final String SERVICE_UNAVAILABLE_TOKEN = "Service unavailable";

    /**
     * Sentinel sessionId used before a session is created and again after closeSession.
     */
    protected static final String EMPTY_HOLDER = "empty_holder";

    @FieldAppender.Ignore
    protected final Logger log;

    protected final String idLog;

    @FieldAppender.Ignore
    protected final Lock sessionLock = new ReentrantLock();

    /**
     * Number of intercepted calls currently running; while it is above zero the ping callback
     * treats the session as being accessed right now.
     */
    private final AtomicInteger activeOperationsCnt = new AtomicInteger();

    protected final String userName;

    /**
     * Implementation of {@code PingThread.Callback} with a reference to {@link SessionHolder}
     */
    @FieldAppender.Ignore
    private final PingThread.Callback pingThreadCallback = new PingThreadCallback();

    protected final CommonUtils.LastAccessTime lastAccessTime = new CommonUtils.LastAccessTime();

    /**
     * Set only once, by closeSession; a non-null value is what isClosed tests. It is volatile so
     * readers outside the lock see it.
     */
    protected volatile SessionCloseCause closeCause;

    protected volatile TSession session;

    /**
     * Read and written only while sessionLock is held, in getSession and in closeSession through
     * stopPingThread.
     */
    private ScheduledFuture<?> pingTask;

    private final SessionManagerService.CallCounterObtainer callCounterObtainer;

    /**
     * Stays 0 until createSession reads it from the remote session.
     */
    protected long domainId;

    protected volatile TSessionAttributes sessionAttributes;

    protected volatile String sessionId = SessionHolder.EMPTY_HOLDER;

    protected TVccSessionContext vccSessionContext;

    public SessionHolder(final String userName, final SessionManagerService.CallCounterObtainer callCounterObtainer, final TSessionAttributes sessionAttributes) {
        // idLog must be assigned before createSubLogger runs, because that method builds the
        // logger name from idLog.
        idLog = userName + ID_SEPARATOR + SessionHolder.ID_FACTORY.getAndIncrement();
        log = createSubLogger();
        this.userName = userName;
        this.callCounterObtainer = callCounterObtainer;
        this.sessionAttributes = sessionAttributes;
        log.entering("<init>", userName);
    }

    @Builder
    @Value
    public static class SessionParams {
        private final PingThread.Listener<SessionHolder<?, ?, ?>> listener;
        private final ScheduledExecutorService executor;
        private final DomainLimitsModel domainLimitsModel;
        private final String clientId;
    }

    /**
     * Returns the existing session, or creates one on the first call; throws the close cause's
     * exception once the holder is closed.
     */
    public TSession getSession(@NonNull final SessionParams sessionParams) throws SessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException {
        final PingThread.Listener<SessionHolder<?, ?, ?>> listener = sessionParams.getListener();
        log.entering(Level.TRACE,"getSession", listener);
        sessionLock.lock();
        try {
            // The closed check happens under the same lock as closeSession, so a close cannot slip
            // in between this check and session creation.
            if (isClosed()) {
                throw closeCause.createException();
            }
            if (null == session) {
                log.info("going to create session for user: " + userName);

                final DomainUserSession remoteSession;

                // Failures here are already mapped to the declared ws exceptions, and no ping task
                // exists yet, so nothing needs undoing.
                remoteSession = createRemoteSession(userName, listener, sessionParams.getClientId());
                try {
                    session = createSession(remoteSession, sessionParams.getDomainLimitsModel());
                } catch (Exception e) {
                    // The remote login has succeeded, so it is logged out before the failure is
                    // passed on.
                    try {
                        ((CCUserSession) remoteSession).logout(0L);
                    } catch (Exception ex) {
                        log.warn("unable to close remote session gracefully", ex);
                    }
                    throw e;
                }
                // Resetting before the ping starts makes the idle timeout count from creation
                // rather than from the holder's construction.
                lastAccessTime.resetToCurrentTime();
                // Runs immediately and then every 60 seconds; the future is kept so closeSession
                // can cancel it.
                pingTask = sessionParams.getExecutor().scheduleAtFixedRate(new PingThread<>(idLog, this, remoteSession, pingThreadCallback, listener, getIdleTimeOut()), 0, 60, TimeUnit.SECONDS);
            } else {
                log.trace("reuse session: " + session);
            }

            return session;
        } finally {
            sessionLock.unlock();
        }
    }

    /**
     * Idle timeout handed to each new PingThread; subclasses may override the default of 180.
     */
    protected int getIdleTimeOut() {
        return 180;
    }

    /**
     * The first non-null cause wins; any later call only logs the existing cause and changes
     * nothing.
     */
    public void closeSession(final SessionCloseCause closeCause) {
        log.entering(Level.INFO, "closeSession", closeCause);
        if (closeCause == null) {
            throw new IllegalArgumentException("closeCause is null");
        }
        sessionLock.lock();
        try {
            if (this.closeCause != null) {
                log.debug(CommonUtils.formatString("session is already closed with cause: %s", this.closeCause));
            } else {
                this.closeCause = closeCause;
                stopPingThread();
                closeRemoteSession();
                // Reset last so getSessionId reports EMPTY_HOLDER again after the close.
                sessionId = EMPTY_HOLDER;
            }
        } finally {
            sessionLock.unlock();
        }
    }

    /**
     * Expects closeCause to be set already and the lock to be held. A non-graceful cause only
     * drops the reference; the finally block clears session even if the remote close throws.
     */
    private void closeRemoteSession() {
        log.debug(CommonUtils.formatString("closing session: %s", session));
        if (session != null) {
            try {
                if (closeCause.isGraceful()) {
                    session.closeSession();
                }
            } finally {
                session = null;
            }
        }
    }

    private void stopPingThread() {
        log.debug(CommonUtils.formatString("stopping pingThread: %s", pingTask));
        if (pingTask != null) {
            // cancel(false) does not interrupt a ping that is already running; it only prevents
            // further runs.
            pingTask.cancel(false);
            pingTask = null;
        }
    }

    public String getUserName() {
        return userName;
    }

    /**
     * Name placed into the call-counter InterceptorContext; the base returns the plain userName,
     * and subclasses may supply another.
     */
    public String getUserNameForInterceptors() {
        return userName;
    }

    /**
     * Interceptors wrapped around the raw remote session, in order: connection-broken handling,
     * then logging at INFO.
     */
    private List<Interceptor> createVccSessionInterceptors(final PingThread.Listener<SessionHolder<?, ?, ?>> listener) {
        final List<Interceptor> interceptors = new ArrayList<>();
        interceptors.add(new ConnectionBrokenInterceptor(this, listener));
        interceptors.add(new LogInterceptor(createSubLogger(), Level.INFO, true));
        return interceptors;
    }

    /**
     * Throws a ws exception for each recognized login failure and returns normally for anything
     * else, so the caller can wrap unknown failures. Checks run in order, so password expiry is
     * tested before the general account case.
     */
    private static void handleVccExceptions(final Exception e) throws InvalidAccountException, ServiceUnavailableException, UserAlreadyLoggedInException {
        if (e instanceof PwdExpairedException) {
            throw new InvalidAccountException("Password expired", e);
        }
        if (e instanceof com.syratec.cc.interfaces.InvalidAccountException) {
            mapAndThrowException((com.syratec.cc.interfaces.InvalidAccountException) e);
        }

        if (e instanceof InvalidVersionException) {
            throw new InvalidAccountException(INVALID_VERSION_TOKEN, e);
        }
        if(e instanceof UserLockedOutException)
            throw new InvalidAccountException("User is locked out", e);

        // Infrastructure failures (SQL, launch, server, naming, connection) all surface as
        // ServiceUnavailableException with the same message.
        if (ExceptionUtils.isInstance(e, SQLException.class, UserLaunchException.class, ServerUnavailableException.class, NamingException.class, ConnectException.class)) {
            throw new ServiceUnavailableException(SERVICE_UNAVAILABLE_TOKEN, e);
        }
        if (e instanceof DuplicateLoginException) {
            throw new UserAlreadyLoggedInException("User has been already logged in", e);
        }
    }


    private static void mapAndThrowException(
            com.syratec.cc.interfaces.InvalidAccountException e) throws InvalidAccountException, UserLimitReachedException {
        // these reason codes are reported as a reached user limit
        switch (e.getReason()) {
            case 30:
            case 31:
            case 34:
                throw new UserLimitReachedException(e.getMessage(), e);
            // Any other reason, e.g. 32, becomes InvalidAccountException with the original message
            // prefixed by "Invalid account: ".
            default:
                throw new InvalidAccountException("Invalid account: " + e.getMessage(), e);
        }
    }

    /**
     * Either returns the proxied remote session or throws; it never returns null on failure.
     */
    private DomainUserSession createRemoteSession(final String userName, final PingThread.Listener<SessionHolder<?, ?, ?>> listener, final String clientId) throws InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException {
        log.entering("createRemoteSession", userName, listener, clientId);
        final List<Interceptor> interceptors = createVccSessionInterceptors(listener);
        try {
            final DomainUserSession remoteSession;

            remoteSession = createRemoteSession(userName, clientId);
            return InterceptorProxy.createProxy(remoteSession, interceptors);
        } catch (Exception e) {
            handleVccExceptions(e);

            // Reached only when handleVccExceptions returned, i.e. the exception matched none of
            // its known types.
            throw new UnexpectedException(e);
        }
    }

    protected abstract DomainUserSession createRemoteSession(String userName, String clientId) throws Exception;

    protected abstract Collection<OperationTypeInterceptor> getOperationInterceptors();

    protected abstract TVccSessionContext createVccSessionContext(DomainUserSession remoteSession);

    protected abstract Interceptor createPermissionsInterceptor(TVccSessionContext vccSessionContext);

    /**
     * Reads domain id, domain name and session id from the remote session; any failure there
     * becomes ServiceUnavailableException. Interceptors are applied in list order: last-access,
     * logging, call counter, permissions, access-allowed, audit.
     */
    private TSession createSession(DomainUserSession remoteSession, DomainLimitsModel domainLimitsModel) throws ServiceUnavailableException {
        log.entering("createSession", remoteSession);
        final String domainName;
        try {
            domainId = remoteSession.getDomainId();
            domainName = remoteSession.getDomainName();
            sessionId = ((CCUserSession) remoteSession).getSessionId();
        } catch (Exception e) {
            throw new ServiceUnavailableException(SERVICE_UNAVAILABLE_TOKEN, e);
        }

        // This local logger shadows the field, so the session's interceptors and getSessionImpl
        // share a fresh sub logger.
        final Logger log = createSubLogger();
        vccSessionContext = createVccSessionContext(remoteSession);
        final List<Interceptor> interceptors;
        final DomainCommonLimits limits = domainLimitsModel.getCommonLimits(domainId);
        interceptors = createInterceptors(domainId, domainName, log);

        interceptors.add(createPermissionsInterceptor(vccSessionContext));
        interceptors.add(getAccessAllowedInterceptor(limits));
        interceptors.add(new AuditPropertiesPropagatorInterceptor((CCUserSession) remoteSession));
        return InterceptorProxy.createProxy(getSessionImpl(vccSessionContext, limits, log), interceptors);
    }

    /**
     * Only methods annotated with CheckAccessAllowed are checked, and limits.isAccessAllowed is
     * asked on every such call rather than once at creation.
     */
    private Interceptor getAccessAllowedInterceptor(final DomainCommonLimits limits) {
        return new Interceptor() {
            @Override
            public Object proceed(final InvocationContext context) throws Exception {
                final Method method = context.getMethod();
                if (method.isAnnotationPresent(CheckAccessAllowed.class)) {
                    if (!limits.isAccessAllowed())
                        throw new AccessDisallowedException();
                }
                return context.proceed();
            }
        };
    }

    /**
     * Returns a mutable list, because createSession appends further interceptors to it.
     */
    protected List<Interceptor> createInterceptors(final long domainId, final String domainName, final Logger log) {
        final List<Interceptor> interceptors = new ArrayList<>();
        interceptors.add(new LastAccessTimeInterceptor());
        interceptors.add(new LogInterceptor(log, Level.INFO, true));
        final InterceptorContext context = new InterceptorContext();
        context.setCallCountersHolder(callCounterObtainer.getDomainCountersHolder(domainId));
        context.setDomainName(domainName);
        context.setUserName(getUserNameForInterceptors());
        interceptors.add(new CallCounterInterceptor(context, log, getOperationInterceptors(), isLimitsAreNeeded()));
        return interceptors;
    }

    /**
     * Passed to CallCounterInterceptor; subclasses return false to create it without limits.
     */
    protected boolean isLimitsAreNeeded() {
        return true;
    }

    protected abstract TSession getSessionImpl(TVccSessionContext vccSessionContext, DomainCommonLimits limits, Logger log) throws ServiceUnavailableException;

    protected boolean isClosed() {
        return (closeCause != null);
    }

    public long getDomainId() {
        return domainId;
    }

    @Override
    public String toString() {
        return FieldAppender.objectToString(this);
    }

    public TSessionAttributes getSessionAttributes() {
        return sessionAttributes;
    }

    /**
     * A null attributes argument leaves the current attributes unchanged.
     */
    public void updateSessionAttributes(final TSessionAttributes sessionAttributes, final String clientId) throws UserAlreadyLoggedInException, SessionClosedException {
        if (sessionAttributes == null) {
            return;
        }
        sessionLock.lock();
        try {
            this.sessionAttributes = sessionAttributes;
        } finally {
            sessionLock.unlock();
        }
    }

    /**
     * Get session ID related with current session or {@value #EMPTY_HOLDER} if session is not initialized yet
     */
    public String getSessionId() {
        return sessionId;
    }

    /**
     * The base accepts every clientId; subclasses may restrict it.
     */
    public boolean isCorrectClientId(String clientId) {
        return true;
    }

    private Logger createSubLogger() {
        // Produces names such as "[SubClass].u.0" for holder u.0.
        return STATIC_LOG.createSubLogger('[' + getClass().getSimpleName() + ']' + ID_SEPARATOR + idLog);
    }

    /**
     * Implementation for {@code PingThread.Callback} which provides last access time to {@code PingThread}
     */
    private class PingThreadCallback implements PingThread.Callback {
        /**
         * @return session holder's {@link CommonUtils.LastAccessTime#get()} or {@link CommonUtils.LastAccessTime#resetToCurrentTime()} if
         *         {@link LastAccessTimeInterceptor#proceed(InvocationContext)} is active (i.e. {@code activeOperationsCnt} > 0) at the moment of calling
         */
        @Override
        public long getLastAccessTime() {
            // While a call is in flight, the callback both reports and stores the current time, so
            // a long-running call never looks idle to the ping.
            return activeOperationsCnt.get() > 0 ? lastAccessTime.resetToCurrentTime() : lastAccessTime.get();
        }
    }

    /**
     * Counts calls in flight and stamps the access time when each one ends. toString, equals and
     * hashCode are skipped, so they do not extend the session's life.
     */
    private class LastAccessTimeInterceptor implements Interceptor {
        @Override
        public Object proceed(InvocationContext context) throws Exception {
            if (IGNORED_METHODS.contains(context.getMethod().getName())) {
                return context.proceed();
            }

            try {
                activeOperationsCnt.incrementAndGet();
                return context.proceed();
            } finally {
                activeOperationsCnt.decrementAndGet();
                // Runs in finally, so a call that throws still counts as an access.
                lastAccessTime.resetToCurrentTime();
            }
        }
    }

    /**
     * Initialized during class initialization, before any interceptor instance can run, even
     * though it is declared last.
     */
    private static final Set<String> IGNORED_METHODS = Collections.unmodifiableSet(new HashSet<>(Arrays.asList("toString", "equals", "hashCode")));
}
