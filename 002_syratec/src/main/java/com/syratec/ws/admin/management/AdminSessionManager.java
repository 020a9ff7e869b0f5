/*
 * Admin-specific session manager contract over the generic SessionManager, fixed to AdminSession
 * and AdminSessionAttributes.
 */
package com.syratec.ws.admin.management;

import com.syratec.ws.admin.exceptions.AdminSessionClosedException;
import com.syratec.ws.exceptions.InvalidAccountException;
import com.syratec.ws.exceptions.ServiceUnavailableException;
import com.syratec.ws.exceptions.UserAlreadyLoggedInException;
import com.syratec.ws.management.SessionManager;

public interface AdminSessionManager extends SessionManager<AdminSession, AdminSessionAttributes> {

    /**
     * Both overloads are redeclared so that callers see AdminSessionClosedException among the
     * declared exceptions, next to the account, duplicate-login and availability failures.
     */
    @Override
    AdminSession getSession(String userName, AdminSessionAttributes sessionAttributes, String clientId) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException;

    @Override
    AdminSession getSession(String userName, String clientId) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException ;
}
