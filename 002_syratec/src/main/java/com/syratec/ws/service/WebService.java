package com.syratec.ws.service;

import com.syratec.ws.exceptions.AccessDisallowedException;
import com.syratec.ws.exceptions.IncorrectArgumentException;
import com.syratec.ws.exceptions.InvalidAccountException;
import com.syratec.ws.exceptions.OperationsLimitExceededException;
import com.syratec.ws.exceptions.ServerException;
import com.syratec.ws.exceptions.ServiceUnavailableException;
import com.syratec.ws.exceptions.SessionClosedException;
import com.syratec.ws.exceptions.UserAlreadyLoggedInException;
import com.syratec.ws.management.limits.ManagementOperation;

import java.util.Collection;

/**
 * Management operations of the unversioned web service API.
 */
public interface WebService {

    // ------------------------------
    // Service Management
    // ------------------------------

    /**
     * Returns current operations counters limit for users domain
     * Account/Domain level call counter limits. NOTE it is the same to all users under same domain.
     *
     * @return Operations counter state and limit.
     * @throws InvalidAccountException        User credentials are not valid.
     * @throws IncorrectArgumentException     The provided method argument has wrong value.
     * @throws UserAlreadyLoggedInException   The user is already logged in.
     * @throws SessionClosedException         The session has reached the timeout period of inactivity.
     * @throws ServiceUnavailableException    The service is currently unavailable.
     * @throws OperationsLimitExceededException     Number of executed operations is exceeded limit for the user.
     * @throws AccessDisallowedException            The user has no access to the specified resource
     * @throws ServerException      An internal error occurred while processing the operation.
     */
    @ManagementOperation
    Collection<LimitTimeoutState> getCallCountersState() throws
            SessionClosedException,
            InvalidAccountException,
            UserAlreadyLoggedInException,
            ServiceUnavailableException,
            IncorrectArgumentException,
            OperationsLimitExceededException,
            AccessDisallowedException,
            ServerException;
}
