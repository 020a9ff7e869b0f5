/*
 * Declares how callers obtain a per-user session, read a user's call-counter states and domain id,
 * and close sessions. Each method lists the checked exceptions its path can raise.
 */
package com.syratec.ws.management;

import com.syratec.ws.exceptions.InvalidAccountException;
import com.syratec.ws.exceptions.ServerException;
import com.syratec.ws.exceptions.ServiceUnavailableException;
import com.syratec.ws.exceptions.SessionClosedException;
import com.syratec.ws.exceptions.UserAlreadyLoggedInException;
import com.syratec.ws.management.limits.CallCounterState;

import java.util.Collection;
import java.util.Map;

public interface SessionManager<TSession extends Session, TSessionAttributes extends SessionAttributes<TSessionAttributes>> {

    /**
     * Variant that takes a plain user name plus attributes; the other variant takes only an
     * extended name and token.
     */
    TSession getSession(String userName, TSessionAttributes sessionAttributes, String token)
            throws SessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
                   ServiceUnavailableException;

    TSession getSession(String userNameExtended, String token)
            throws SessionClosedException, InvalidAccountException, UserAlreadyLoggedInException,
            ServiceUnavailableException;

    Map<Long, Collection<CallCounterState>> getCountersState(final String userName)
            throws InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException,
                   ServerException, SessionClosedException;

    /**
     * Can fail on a closed session or a duplicate login.
     */
    long getDomainId(String userNameExtended, String token) throws SessionClosedException, UserAlreadyLoggedInException;

    /**
     * Both close variants return a String, whose content is set by implementations.
     */
    String closeSession(final String userName);

    String closeSession(final String userName, String token);
}
