/*
 * Provider client that requests an overall admin session; AdminSessionHolder uses it to open the
 * remote session. It differs from ExtendedAdminProviderClient only in the session type title it
 * sets.
 */
package com.syratec.ws.admin.management;

import com.syratec.cc.interfaces.CCOverallAdminSession;
import com.syratec.cc.interfaces.UserSessionType;
import com.syratec.ws.management.ExtendedAppProviderClient;

public class OverallAdminProviderClient extends ExtendedAppProviderClient<CCOverallAdminSession> {

    public OverallAdminProviderClient(String username, String clientId) {
        super(username, "DomainAdmin");
        setAppType("domainAdmin");
        setAppVersion(AdminWsProperties.vccAdminVersionProperty.get());
        setOldSession(clientId);
        props.put("sessionType", UserSessionType.OVERALL_ADMIN_SESSION.getTitle());
    }
    
}
