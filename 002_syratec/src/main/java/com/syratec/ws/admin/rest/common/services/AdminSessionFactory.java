package com.syratec.ws.admin.rest.common.services;

import com.syratec.ws.admin.management.AdminSession;

/**
 * Factory for AdminSession.
 */
public interface AdminSessionFactory {

    /**
     * Factory method to create an AdminSession for the given credentials.
     *
     * @param userName name of the user
     * @param password password of the user
     *
     * @return AdminSession
     */
    AdminSession getAdminSession(String userName, String password);
}
