/*
 * Describes a forced session close, which it still reports as graceful. Each createException call
 * builds a new SessionClosedForcibleException that takes no arguments.
 */
package com.syratec.ws.management.cause;

import com.syratec.ws.exceptions.SessionClosedException;
import com.syratec.ws.exceptions.SessionClosedForcibleException;

public class SessionClosedForcibleCause extends AbstractSessionCloseCause {

    @Override
    public boolean isGraceful() {
        return true;
    }

    @Override
    public SessionClosedException createException() {
        return new SessionClosedForcibleException();
    }
    
}
