/*
 * Resolves the caller's session from the authenticated principal and a "clientId" cookie, and runs
 * each web service invocation so that its failure reaches the client as a declared fault.
 * Subclasses supply the WebServiceContext, and every principal and cookie lookup goes through it.
 * session() asks the SessionManager for a session by user name and cookie value, then writes the
 * returned session id back as the cookie. logAccess proceeds through a shared log interceptor and
 * retries once after a call on a closed RMI session. Any final failure goes through
 * handleException, which may close the user's session, translates the exception, enforces the
 * method's throws list and counts the failure in the statistics holder.
 */
package com.syratec.ws.service;

import com.syratec.cc.interfaces.VCCServerRuntimeException;
import com.syratec.cc.spi.CannotPerformOperationDuringSwitchoverException;
import com.syratec.util.Logger;
import com.syratec.ws.exceptions.AccessDisallowedException;
import com.syratec.ws.exceptions.IncorrectArgumentException;
import com.syratec.ws.exceptions.InvalidAccountException;
import com.syratec.ws.exceptions.OperationsLimitExceededException;
import com.syratec.ws.exceptions.ServerException;
import com.syratec.ws.exceptions.ServerExceptionFactory;
import com.syratec.ws.exceptions.ServiceUnavailableException;
import com.syratec.ws.exceptions.SessionClosedException;
import com.syratec.ws.exceptions.TransitException;
import com.syratec.ws.exceptions.UserAlreadyLoggedInException;
import com.syratec.ws.interceptors.ExceptionUtils;
import com.syratec.ws.interceptors.Interceptor;
import com.syratec.ws.interceptors.LogInterceptor;
import com.syratec.ws.management.Session;
import com.syratec.ws.management.SessionAttributes;
import com.syratec.ws.management.SessionManager;
import com.syratec.ws.management.limits.CallCounterState;
import com.syratec.ws.management.monitor.AbstractStatisticsHolder;
import com.syratec.ws.utils.CommonUtils;

import java.lang.reflect.Method;
import java.security.Principal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

import javax.interceptor.InvocationContext;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.xml.ws.WebServiceContext;
import javax.xml.ws.handler.MessageContext;

import org.apache.log4j.Level;

public abstract class AbstractWebServiceEndpoint<TSession extends Session, TSessionAttributes extends SessionAttributes<TSessionAttributes>> {

    /**
     * Static, so one logger is shared by every endpoint subclass and by logInterceptor below.
     */
    protected final static Logger log = new Logger(WebService.class);
    private static final Interceptor logInterceptor = new LogInterceptor(log, Level.DEBUG, false);


    /**
     * Both templates take the method name and the exception; they differ only so that logs tell
     * local runtime failures apart from VCC ones.
     */
    private static final String UNEXPECTED_RUNTIME_EXCEPTION_MSG = "Unexpected RuntimeException (Local) thrown from %s: %s";
    private static final String UNEXPECTED_VCC_RUNTIME_EXCEPTION_MSG = "Unexpected RuntimeException (VCC) thrown from %s: %s";

    /**
     * Must return the context of the request being served, because the user name, cookies and
     * servlet response are all read from it per call.
     */
    protected abstract WebServiceContext getWsContext();

    private final SessionManager<TSession, TSessionAttributes> manager;
    private final AbstractStatisticsHolder statisticsHolder;

    public AbstractWebServiceEndpoint(AbstractStatisticsHolder statisticsHolder, SessionManager<TSession, TSessionAttributes> manager) {
        this.statisticsHolder = statisticsHolder;
        this.manager = manager;
    }


    /**
     * Calls session() first so the caller is identified and the cookie refreshed; its exceptions
     * propagate unchanged. The map is keyed by timeout, and entries whose collection is null or
     * empty are skipped. For example, {60: [a, b], 3600: []} yields one state with timeout 60
     * holding [a, b]. The collection is stored by reference, not copied.
     */
    protected Collection<LimitTimeoutState> getCallCountersStates() throws SessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException, IncorrectArgumentException, OperationsLimitExceededException, AccessDisallowedException, ServerException {
        // identification
        session();
        // get domain level counter
        Map<Long, Collection<CallCounterState>> states = manager.getCountersState(getUsername());
        log.info("CallCountersState: Got states for domain. size = " + states.size());
        // The map size is only an upper bound, since empty entries are dropped.
        Collection<LimitTimeoutState> result = new ArrayList<LimitTimeoutState>(states.size());

        for (Map.Entry<Long, Collection<CallCounterState>> entry : states.entrySet()) {
            Collection<CallCounterState> counterStates = entry.getValue();
            if (counterStates == null || counterStates.isEmpty()) {
                continue;
            }
            LimitTimeoutState timeoutState = new LimitTimeoutState();

            timeoutState.setTimeout(entry.getKey());
            timeoutState.setCallCounterStates(entry.getValue());

            result.add(timeoutState);
        }
        return result;
    }

    // ----------------------------------------------------------
    // Session management
    // ----------------------------------------------------------


    protected String getUsername() {
        return getUserPrincipal().getName();
    }


    private Principal getUserPrincipal() {
        return getWsContext().getUserPrincipal();
    }


    // =============================================
    // ClientId (session id) tracking and return logic
    // =============================================

    protected String getClientId() {
        // Returns the value of the first cookie named "clientId". It returns null when the request
        // has no cookies or none matches, and that null is then passed on to the SessionManager.
        MessageContext mc = getWsContext().getMessageContext();
        HttpServletRequest req = (HttpServletRequest) mc.get(MessageContext.SERVLET_REQUEST);
        Cookie[] cookies = req.getCookies();
        if (cookies != null) {
            for (Cookie c : cookies) {
                if (COOKIE_NAME_CLIENT_ID.equals(c.getName())) {
                    return c.getValue();
                }
            }
        }
        return null;
    }

    /**
     * Shared by getClientId and setClientId, so reading and writing always use the same cookie
     * name.
     */
    public final static String COOKIE_NAME_CLIENT_ID = "clientId";

    /**
     * Adds a new cookie to the response on each call, with only a name and a value set.
     */
    protected void setClientId(String id) {
        MessageContext mc = getWsContext().getMessageContext();
        HttpServletResponse res = (HttpServletResponse) mc.get(MessageContext.SERVLET_RESPONSE);
        res.addCookie(new Cookie(COOKIE_NAME_CLIENT_ID, id));
    }

    /**
     * Returns its argument so that session() can fetch the session and set the cookie in one
     * expression.
     */
    private TSession setCookie(TSession session) {
        this.setClientId(session.getSessionId());
        return session;
    }


    // =================
    // Session management methods
    // =================

    protected TSession session() throws SessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
            ServiceUnavailableException {
        // The id read from the request is passed in, and the id of the session actually returned
        // is written back, so the client always holds the current session id.
        return setCookie(manager.getSession(getUsername(), getClientId()));
    }


    protected TSession session(TSessionAttributes sessionAttributes) throws SessionClosedException,
            InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException {
        return setCookie(manager.getSession(getUsername(), sessionAttributes, getClientId()));
    }

    protected void doCloseSession() {
        // Closes by user name and client id, whereas closeSessionIfNeeded closes by user name
        // alone.
        manager.closeSession(getUsername(), getClientId());
    }

    /**
     * Matches by exact class only. A subclass of a declared exception type returns false, so it is
     * later replaced by an internal fault.
     */
    private static boolean isValidForMethod(Exception ex, Method method) {
        Class<?> exClass = ex.getClass();
        for (Class<?> exType : method.getExceptionTypes()) {
            if (exClass.equals(exType)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Matched with startsWith on the exception's class name, so subpackages count too.
     */
    private static String WS_EXCEPTIONS_PACKAGE_ROOT = "com.syratec.ws";

    /**
     * Exceptions that are not declared become a ServerException internal fault. The log level is
     * error for exceptions under com.syratec.ws, because those should have been declared, and trace
     * for the rest.
     */
    private static Exception formInternalFaultIfNeeded(Exception e, Method method) {
        // The fault is returned, not thrown; handleException returns it and logAccess throws it.
        if (!isValidForMethod(e, method)) {
            ServerException internalFault = ServerExceptionFactory.internalFault(e);
            if (e.getClass().getName().startsWith(WS_EXCEPTIONS_PACKAGE_ROOT)){
                log.error(String.format("Method \"%s\" has thrown WS exception \"%s\" which is not in his 'throws' list", method.getName(), e.getClass().getName()));
            } else {
                log.trace(String.format("Method \"%s\" has thrown exception \"%s\" which is not in his 'throws' list", method.getName(), e.getClass().getName()));
            }
            return internalFault;
        }
        return e;
    }

    /**
     * Unwraps the reason of a TransitException.
     */

    private static Exception extractTransitException(Exception ex) {
        // Unwraps one level only: a reason that is itself a TransitException is returned as is.
        if (ex instanceof TransitException) {
            return ((TransitException) ex).reason;
        }
        return ex;
    }

    private static boolean isReInvokeNeeded(Exception ex) {
        // Unwraps first, so a closed-RMI-session failure wrapped in a TransitException also
        // triggers the retry.
        return ExceptionUtils.isCallOnClosedRMISession(extractTransitException(ex));
    }


    private void closeSessionIfNeeded(Exception ex, String userName) {
        // Runs on the unwrapped exception before any translation, so it sees the original type.
        if (ex instanceof InvalidAccountException || isSwitchoverExceptionWrapped(ex)) {
            manager.closeSession(userName);
        }
    }

    /**
     * Both session-closed translations in handleException go through this method, so subclasses
     * can override it to change the fault they produce.
     */
    protected SessionClosedException createSessionCloseException(String message) {
        return new SessionClosedException(message);
    }

    private static boolean isSwitchoverExceptionWrapped(Exception ex) {
        if (ex instanceof VCCServerRuntimeException){
            // True only for a VCCServerRuntimeException whose isCausedBy reports
            // CannotPerformOperationDuringSwitchoverException.
            if (VCCServerRuntimeException.class.cast(ex).isCausedBy(CannotPerformOperationDuringSwitchoverException.class)){
                return true;
            }
        }
        return false;
    }

    /**
     * Order matters: unwrap, close the session, translate, check the throws list, then count. A
     * VCC logout becomes SessionClosedException and a switchover becomes
     * ServiceUnavailableException. Other runtime exceptions are logged at error level and kept. A
     * checked exception is tested for a closed RMI session only in the final branch.
     */
    private Exception handleException(Exception ex, InvocationContext invocationContext, String userName) {
        ex = extractTransitException(ex);
        closeSessionIfNeeded(ex, userName);
        if (ex instanceof RuntimeException) {
            if (ex instanceof VCCServerRuntimeException) {
                if (ExceptionUtils.isRemoteSessionLoggedOut(ex)) {
                    ex = createSessionCloseException("User was logged out");
                } else if (isSwitchoverExceptionWrapped(ex)) {
                    log.warn(CommonUtils.formatString("%s exception received: %s", CannotPerformOperationDuringSwitchoverException.class.getName(), ex.getMessage()));
                    ex = new  ServiceUnavailableException("Cannot perform operation on quiescing host during switchover", ex);
                } else {
                    log.error(CommonUtils.formatString(UNEXPECTED_VCC_RUNTIME_EXCEPTION_MSG, invocationContext.getMethod().getName(), ex), ex);
                }
            } else {
                log.error(CommonUtils.formatString(UNEXPECTED_RUNTIME_EXCEPTION_MSG, invocationContext.getMethod().getName(), ex), ex);
            }
        } else if (ExceptionUtils.isCallOnClosedRMISession(ex)) {
            // throw session closed exception
            ex = createSessionCloseException("Session has been terminated or user has been forcibly logged out");
        }
        // Translated exceptions are also checked. For example, a ServiceUnavailableException from
        // a method that does not declare it still becomes an internal fault.
        ex = formInternalFaultIfNeeded(ex, invocationContext.getMethod());
        // Counted after translation, so statistics record the exception that the client actually
        // receives.
        statisticsHolder.countFailedInvocation(userName, ex);
        return ex;
    }

    protected Object logAccess(InvocationContext invocationContext) throws Exception {
        // Read before proceeding, so the name is available for closing the session and counting
        // the failure.
        String userName = getWsContext().getUserPrincipal().getName();
        String clientId = this.getClientId();
        try {
            log.debug(String.format("logged in user name: %s clientId=%s", userName, clientId));
            return logInterceptor.proceed(invocationContext);
        } catch (Exception ex) {
            // Allows one retry only. A second failure is not tested again and goes straight to
            // handleException, and the first exception is then discarded.
            if (isReInvokeNeeded(ex)) {
                try {
                    return logInterceptor.proceed(invocationContext);
                } catch (Exception ex2) {
                    throw handleException(ex2, invocationContext, userName);
                }
            }
            throw handleException(ex, invocationContext, userName);
        }
    }
}
