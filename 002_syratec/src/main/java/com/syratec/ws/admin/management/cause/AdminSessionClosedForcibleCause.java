/*
 * Close cause for a session closed forcibly; it reports itself as graceful, and each call to
 * createException returns a new SessionClosedForcibleException.
 */
package com.syratec.ws.admin.management.cause;

import com.syratec.ws.exceptions.SessionClosedException;
import com.syratec.ws.exceptions.SessionClosedForcibleException;

public class AdminSessionClosedForcibleCause extends BaseAdminSessionCloseCause {
    @Override
    public boolean isGraceful() {
        return true;
    }

    @Override
    public SessionClosedException createException() {
        return new SessionClosedForcibleException();
    }
}
