/*
 * Pushes the caller's peer address from the current AuditParameters into a CCUserSession before
 * each intercepted call proceeds. It does so only when the address differs from the last one
 * pushed through this interceptor, so repeated calls from one address cost one remote
 * setCustomerIp. lastKnownCustomerIp is shared between calls and guarded by a read-write lock.
 */
package com.syratec.ws.audit;

import com.syratec.audit.AuditParameters;
import com.syratec.cc.interfaces.CCUserSession;
import com.syratec.ws.interceptors.Interceptor;

import java.rmi.RemoteException;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import javax.interceptor.InvocationContext;

import org.apache.commons.lang.StringUtils;

public class AuditPropertiesPropagatorInterceptor implements Interceptor {

    /**
     * Calls to these method names proceed without touching the session or the audit data.
     */
    static final Set<String> IGNORED_METHODS = Collections.unmodifiableSet(
            new HashSet<>(Arrays.asList("toString", "equals", "hashCode", "closeSession", "getSessionId")));

    private final CCUserSession userSession;
    private final ReadWriteLock rwLock = new ReentrantReadWriteLock();

    /**
     * Starts empty, so the first non-empty address always counts as a change.
     */
    private volatile String lastKnownCustomerIp = "";

    public AuditPropertiesPropagatorInterceptor(CCUserSession userSession) {
        this.userSession = userSession;
    }


    @Override
    public Object proceed(InvocationContext context) throws Exception {
        if (IGNORED_METHODS.contains(context.getMethod().getName())) {
            return context.proceed();
        }

        // A null AuditParameters, a null or empty address, or an unchanged address each skip the
        // update; the call proceeds in every case.
        Optional.ofNullable(AuditParameters.get())
                .map(AuditParameters::getPeerAddresses)
                .filter(StringUtils::isNotEmpty)
                .filter(this::isIPChanged)
                .ifPresent(this::setCurrentIpToSession);

        return context.proceed();
    }

    private boolean isIPChanged(String currentIp) {
        rwLock.readLock().lock();
        try {
            return !lastKnownCustomerIp.equals(currentIp);
        } finally {
            rwLock.readLock().unlock();
        }
    }

    private void setCurrentIpToSession(String currentIp) {
        rwLock.writeLock().lock();
        try {
            this.userSession.setCustomerIp(currentIp);
            lastKnownCustomerIp = currentIp;
        } catch (RemoteException e) {
            // A failed remote update aborts the intercepted call with an unchecked exception.
            // lastKnownCustomerIp keeps its old value, so the next call tries the update again.
            throw new RuntimeException(e);
        } finally {
            rwLock.writeLock().unlock();
        }
    }
}
