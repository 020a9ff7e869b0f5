package com.syratec.ws.admin.rest.common.services;

import com.syratec.cc.interfaces.CCExtendedAdminSession;
import com.syratec.ws.admin.management.AdminSession;

/**
 * Provides access to the appropriate <code>AdminSession</code> for a given <code>sessionId</code>.
 */
public interface AdminSessionProvider {

    /**
     * Accessors for the current caller's session; callers should expect the domain id to be null.
     */
    public AdminSession getAdminSession();

    CCExtendedAdminSession getVccAdminSession();

    public String getUserName();

    Long getDomainId();

    String getActiveSessionId();

    SessionAttributes getSessionAttributes();
}
