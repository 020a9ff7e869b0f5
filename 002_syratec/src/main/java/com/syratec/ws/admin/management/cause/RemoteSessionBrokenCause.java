/*
 * Close cause for a remote session that broke: it reports itself as not graceful and keeps the
 * underlying Throwable, so each RemoteSessionBrokenException it creates carries that same cause.
 */
package com.syratec.ws.admin.management.cause;

import com.syratec.ws.exceptions.RemoteSessionBrokenException;
import com.syratec.ws.exceptions.SessionClosedException;

public class RemoteSessionBrokenCause extends BaseAdminSessionCloseCause {
    private final Throwable cause;

    public RemoteSessionBrokenCause(Throwable cause) {
        this.cause = cause;
    }

    @Override
    public boolean isGraceful() {
        return false;
    }

    @Override
    public SessionClosedException createException() {
        return new RemoteSessionBrokenException(cause);
    }
}
