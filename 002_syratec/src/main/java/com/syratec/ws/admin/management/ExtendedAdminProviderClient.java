/*
 * Provider client that requests an extended admin session for a user. It tags the request with the
 * domain admin app type, the configured admin version, the previous client id and the extended
 * admin session type.
 */
package com.syratec.ws.admin.management;

import com.syratec.cc.interfaces.CCExtendedAdminSession;
import com.syratec.cc.interfaces.UserSessionType;
import com.syratec.ws.management.ExtendedAppProviderClient;

public class ExtendedAdminProviderClient extends ExtendedAppProviderClient<CCExtendedAdminSession> {

    public ExtendedAdminProviderClient(String username, String clientId) {
        super(username, "DomainAdmin");
        setAppType("domainAdmin");
        setAppVersion(AdminWsProperties.vccAdminVersionProperty.get());
        setOldSession(clientId);
        props.put("sessionType", UserSessionType.EXTENDED_ADMIN_SESSION.getTitle());
    }
    
}
