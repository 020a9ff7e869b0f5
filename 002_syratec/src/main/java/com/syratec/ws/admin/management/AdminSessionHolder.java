/*
 * Builds admin sessions for one user on behalf of the generic SessionHolder. It opens a remote
 * session through an overall admin provider client, wraps that session in a
 * VccAdminSessionContext, and creates an AdminSessionImpl over the context. Each session gets a
 * statistics counting interceptor. It also gets a permission interceptor, unless the user holds
 * the support admin role, in which case calls proceed unchecked.
 */
package com.syratec.ws.admin.management;

import com.syratec.auth.SupportAdminUtils;
import com.syratec.cc.interfaces.CCOverallAdminSession;
import com.syratec.inf.interfaces.DomainUserSession;
import com.syratec.util.Logger;
import com.syratec.ws.admin.interceptors.AdminStatisticsCounterInterceptor;
import com.syratec.ws.exceptions.ServiceUnavailableException;
import com.syratec.ws.interceptors.Interceptor;
import com.syratec.ws.interceptors.OperationTypeInterceptor;
import com.syratec.ws.management.SessionHolder;
import com.syratec.ws.management.SessionManagerService;
import com.syratec.ws.management.UserSessionUtils;
import com.syratec.ws.management.limits.DomainCommonLimits;
import com.syratec.ws.permissions.PermissionsInterceptor;

import java.util.Collection;
import java.util.LinkedList;

import javax.interceptor.InvocationContext;

public class AdminSessionHolder extends SessionHolder<AdminSession, AdminSessionAttributes, VccAdminSessionContext> {

    public AdminSessionHolder(String userName, SessionManagerService.CallCounterObtainer callCounterObtainer,
            AdminSessionAttributes sessionAttributes) {
        super(userName, callCounterObtainer, sessionAttributes);
    }

    @Override
    protected AdminSession getSessionImpl(VccAdminSessionContext vccSessionContext, DomainCommonLimits limits, Logger log) throws ServiceUnavailableException {
        return new AdminSessionImpl(vccSessionContext, limits, log, isSupportAdmin(), getSessionId());
    }

    @Override
    protected DomainUserSession createRemoteSession(String userName, String clientId) throws Exception {
        return UserSessionUtils.createCCUserSession(userName, new OverallAdminProviderClient(userName, clientId));
    }

    @Override
    protected VccAdminSessionContext createVccSessionContext(DomainUserSession remoteSession) {
        // The cast relies on createRemoteSession having requested an overall admin session through
        // OverallAdminProviderClient.
        return new VccAdminSessionContext((CCOverallAdminSession)remoteSession);
    }

    @Override
    protected Collection<OperationTypeInterceptor> getOperationInterceptors() {
        // A new list on each call, holding only the statistics counter.
        Collection<OperationTypeInterceptor> interceptors = new LinkedList<>();
        interceptors.add(new AdminStatisticsCounterInterceptor());
        return interceptors;
    }

    @Override
    protected Interceptor createPermissionsInterceptor(VccAdminSessionContext vccSessionContext) {
        if(isSupportAdmin()){
            // Support admins get a pass-through interceptor that just proceeds with the
            // invocation, so no permission checks apply to them.
            return InvocationContext::proceed;
        }
        return new PermissionsInterceptor(vccSessionContext, 189);
    }

    /**
     * The role is looked up by user name on every call rather than cached, both for the session
     * and for the permission interceptor choice.
     */
    private boolean isSupportAdmin(){
        return SupportAdminUtils.hasAdminSupportRole(userName);
    }

}
