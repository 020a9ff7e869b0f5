/*
 * Declares the supervisor session manager contract. It narrows the generic SessionManager so that
 * both getSession forms return SupervisorSession. One form takes login attributes along with the
 * user name and client id. The other takes only the user name and client id.
 */
package com.syratec.ws.supervisor.management;

import com.syratec.ws.exceptions.InvalidAccountException;
import com.syratec.ws.exceptions.ServiceUnavailableException;
import com.syratec.ws.exceptions.SessionClosedException;
import com.syratec.ws.exceptions.UserAlreadyLoggedInException;
import com.syratec.ws.management.SessionManager;

public interface SupervisorSessionManager extends
        SessionManager<SupervisorSession, SupervisorSessionAttributes> {

    @Override
    SupervisorSession getSession(String userName, SupervisorSessionAttributes sessionAttributes, String clientId) throws SessionClosedException,
            InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException;

    @Override
    SupervisorSession getSession(String userName, String clientId) throws SessionClosedException,
            InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException;
}
