/*
 * Exposes the current admin session's extents flags and tenant features. Each call fetches the
 * session through the injected provider and turns a RemoteException into a server-error
 * RestAdminException. The singleton holds no session itself, so every call reads from whichever
 * session the provider returns at that moment.
 */
package com.syratec.ws.admin.rest.common.di.providers;

import com.syratec.cc.interfaces.CCExtendedAdminSession;
import com.syratec.inf.acct.interfaces.TenantFeature;
import com.syratec.junit.connect.Tested;
import com.syratec.ws.admin.rest.common.exception.RestAdminException;

import java.rmi.RemoteException;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Singleton;

import lombok.NonNull;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Singleton
@Tested
public class UserPermissionProvider {

    private static final Logger log = LoggerFactory.getLogger(UserPermissionProvider.class);

    private final Provider<CCExtendedAdminSession> adminSessionProvider;

    @Inject
    public UserPermissionProvider(@NonNull Provider<CCExtendedAdminSession> adminSessionProvider) {
        this.adminSessionProvider = adminSessionProvider;
    }

    /**
     * Returns the flags exactly as read from the session, with no caching.
     */
    public long getExtentsPermissions() {
        CCExtendedAdminSession adminSession = adminSessionProvider.get();
        try {
            return adminSession.getExtentsFlags();
        } catch (RemoteException e) {
            // The method declares no checked exceptions, so the checked RemoteException is
            // wrapped; the same holds for getTenantFeatures.
            throw RestAdminException.serverError(e, "Failed to get VCC extents flags");
        }
    }

    public Set<TenantFeature> getTenantFeatures() {
        CCExtendedAdminSession adminSession = adminSessionProvider.get();
        try {
            return adminSession.getTenantFeatures();
        } catch (RemoteException e) {
            throw RestAdminException.serverError(e, "Failed to get VCC tenant features");
        }
    }

}
