/*
 * Wires the server-backed service into a caching decorator that reads profiles from the
 * administrator's object cache and forwards writes and header requests to the server service.
 */
package com.syratec.cc.ui.admin.config.authprofile.service;

import com.syratec.cc.ui.admin.CCAdministrator;

public class AdminAuthProfileServiceFactory {

    private AdminAuthProfileServiceFactory() {
    }

    public static CachedAuthProfileService createCached(CCAdministrator admin) {
        AdminAuthProfileService authProfileService = AdminAuthProfileService.create(admin);
        return CachedAuthProfileService.createDecorator(authProfileService, admin.getObjectsCache().getAuthProfiles());
    }
}
