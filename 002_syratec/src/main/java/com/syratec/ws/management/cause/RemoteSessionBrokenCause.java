/*
 * Describes a session closed because the remote side broke, and reports it as not graceful. It
 * keeps the Throwable it was given and passes it to each RemoteSessionBrokenException it creates.
 */
package com.syratec.ws.management.cause;

import com.syratec.ws.exceptions.RemoteSessionBrokenException;
import com.syratec.ws.exceptions.SessionClosedException;

public class RemoteSessionBrokenCause extends AbstractSessionCloseCause {
    private final Throwable cause;
    
    public RemoteSessionBrokenCause(Throwable cause) {
        this.cause = cause;
    }

    @Override
    public boolean isGraceful() {
        // This is the only close cause in this package that reports a non-graceful close.
        return false;
    }

    @Override
    public SessionClosedException createException() {
        return new RemoteSessionBrokenException(cause);
    }
    
}
