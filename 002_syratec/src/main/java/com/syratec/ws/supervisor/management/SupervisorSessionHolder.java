/*
 * Supplies the supervisor-specific pieces that the generic SessionHolder needs. These are how to
 * open the remote supervisor session from the stored attributes, how to wrap it in a
 * VccSupervisorSessionContext and a SupervisorSessionImpl, and which interceptors run around
 * operations. Under sessionLock it also decides when a new login may replace or renew the current
 * session. Mobile sessions differ in two ways: they bind to a single client id and they skip
 * domain limits. The idle timeout comes from the attributes when they are present.
 */
package com.syratec.ws.supervisor.management;

import com.syratec.cc.interfaces.CCExtendedSupervisorSession;
import com.syratec.inf.interfaces.AgentApplicationType;
import com.syratec.inf.interfaces.DomainUserSession;
import com.syratec.util.Logger;
import com.syratec.ws.exceptions.ServiceUnavailableException;
import com.syratec.ws.exceptions.SessionClosedException;
import com.syratec.ws.exceptions.UserAlreadyLoggedInException;
import com.syratec.ws.interceptors.Interceptor;
import com.syratec.ws.interceptors.OperationTypeInterceptor;
import com.syratec.ws.management.SessionHolder;
import com.syratec.ws.management.SessionManagerService;
import com.syratec.ws.management.UserSessionUtils;
import com.syratec.ws.management.cause.SessionClosedForcibleCause;
import com.syratec.ws.management.cause.SessionRenewalCloseCause;
import com.syratec.ws.management.limits.DomainCommonLimits;
import com.syratec.ws.permissions.PermissionsInterceptor;
import com.syratec.ws.supervisor.interceptors.SupervisorStatisticsCounterInterceptor;

import java.util.Collection;
import java.util.LinkedList;

public class SupervisorSessionHolder extends SessionHolder<SupervisorSession, SupervisorSessionAttributes, VccSupervisorSessionContext> {

    public SupervisorSessionHolder(String userName, SessionManagerService.CallCounterObtainer callCounterObtainer,
                                   SupervisorSessionAttributes sessionAttributes) {
        super(userName, callCounterObtainer, sessionAttributes);
    }

    @Override
    protected SupervisorSession getSessionImpl(VccSupervisorSessionContext vccSessionContext, DomainCommonLimits limits, Logger log)
            throws ServiceUnavailableException {
        // Each session built here receives this holder's session id.
        return new SupervisorSessionImpl(vccSessionContext, limits, log, getSessionId());
    }

    @Override
    protected DomainUserSession createRemoteSession(String userName, String clientId) throws Exception {
        // Null attributes fall back to SupervisorSessionAttributes.DEFAULT_ATTRIBUTES, so force,
        // station and station type are always set on the provider client.
        final ExtendedSupervisorProviderClient pr = new ExtendedSupervisorProviderClient(userName);
        SupervisorSessionAttributes attribs = getSessionAttributes();
        if (attribs == null){
            attribs = SupervisorSessionAttributes.DEFAULT_ATTRIBUTES;
        }

        pr.setForce(attribs.forceLogout);
        pr.setStation(attribs.stationId);
        pr.setStationType(attribs.stationType);

        // Only mobile logins set an application type here. Otherwise the provider client keeps its
        // own default.
        if (attribs.isMobile) {
            pr.setAgentApplicationType(AgentApplicationType.SVISOR_MOBILE);
        }
        return UserSessionUtils.createCCUserSession(userName, pr);
    }

    @Override
    protected VccSupervisorSessionContext createVccSessionContext(DomainUserSession remoteSession) {
        // The cast expects the session made by createRemoteSession. Any other DomainUserSession
        // type fails with ClassCastException.
        return new VccSupervisorSessionContext((CCExtendedSupervisorSession)remoteSession);
    }

    @Override
    protected Collection<OperationTypeInterceptor> getOperationInterceptors() {
        // Builds a new list on every call, holding only the statistics counter interceptor.
        final Collection<OperationTypeInterceptor> interceptors = new LinkedList<OperationTypeInterceptor>();
        interceptors.add(new SupervisorStatisticsCounterInterceptor());
        return interceptors;
    }

    @Override
    protected Interceptor createPermissionsInterceptor(VccSupervisorSessionContext vccSessionContext) {
        return new PermissionsInterceptor(vccSessionContext, 190);
    }

    @Override
    public void updateSessionAttributes(SupervisorSessionAttributes sessionAttributes, String clientId)
            throws UserAlreadyLoggedInException, SessionClosedException {
        // Checked before sessionLock is taken. A holder whose session field is null rejects all
        // attribute updates.
        if (session == null) {
            throw new SessionClosedException("Session was closed. Please, login again");
        }
        sessionLock.lock();
        try {
            boolean forceCloseOldSession = false;
            // A login from a different client is refused with UserAlreadyLoggedInException unless
            // the new attributes request forceLogout. With null attributes it is always refused.
            if (!isCorrectClientId(clientId)) {
                forceCloseOldSession = (sessionAttributes == null ? false : sessionAttributes.forceLogout);
                if (!forceCloseOldSession) {
                    throw new UserAlreadyLoggedInException("User has been already logged in");
                }
            }
            // The session is closed and rebuilt when the old one is being forced out, or when
            // shouldRecreate says the new attributes need it. Example: a mismatched client id with
            // forceLogout true closes with SessionClosedForcibleCause. A matching id whose
            // attributes need recreation closes with SessionRenewalCloseCause.
            if (forceCloseOldSession ||
                (sessionAttributes == null ? false : sessionAttributes.shouldRecreate(this.sessionAttributes))) {
                log.info(String.format("Going to renew session. Current attribs: {%s}; new attribs: {%s}",
                        this.sessionAttributes, sessionAttributes));
                closeSession(forceCloseOldSession ? new SessionClosedForcibleCause() : new SessionRenewalCloseCause());
                // Clearing closeCause right after closeSession means the superclass update below
                // runs with no close cause set.
                this.closeCause = null;
            }
            super.updateSessionAttributes(sessionAttributes, clientId);
        } finally {
            sessionLock.unlock();
        }
    }

    @Override
    public boolean isCorrectClientId(String id) {
        sessionLock.lock();
        try {
            // Non-mobile sessions accept any client id. A mobile session accepts only its own
            // session id: with session id "s1", client id "s2" returns false.
            return isNotMobile() || getSessionId().equals(id);
        } finally {
            sessionLock.unlock();
        }
    }

    @Override
    protected boolean isLimitsAreNeeded(){
        // Mobile sessions are exempt from domain limits.
        return isNotMobile();
    }

    private boolean isNotMobile() {
        sessionLock.lock();
        try {
            // Null attributes count as non-mobile.
            return sessionAttributes == null || !sessionAttributes.isMobile;
        } finally {
            sessionLock.unlock();
        }
    }

    @Override
    protected int getIdleTimeOut(){
        sessionLock.lock();
        try {
            // Falls back to the superclass timeout when no attributes are stored.
            return sessionAttributes != null ? sessionAttributes.idleTimeOut : super.getIdleTimeOut();
        } finally {
            sessionLock.unlock();
        }
    }
}
