/*
 * Describes a session closed so that it can be renewed, and reports the close as graceful. Each
 * createException call returns a new SessionClosedToRenewException.
 */
package com.syratec.ws.management.cause;

import com.syratec.ws.exceptions.SessionClosedException;
import com.syratec.ws.exceptions.SessionClosedToRenewException;

public class SessionRenewalCloseCause extends AbstractSessionCloseCause {

    @Override
    public boolean isGraceful() {
        return true;
    }

    @Override
    public SessionClosedException createException() {
        return new SessionClosedToRenewException();
    }
    
}
