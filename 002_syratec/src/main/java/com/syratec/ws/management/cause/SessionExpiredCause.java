/*
 * Describes a session that closed on expiry, and reports the close as graceful. The last access
 * time and the expiry time are stored exactly as given. Both are passed unchanged to every
 * SessionExpiredException it creates, so the exception can report them.
 */
package com.syratec.ws.management.cause;

import com.syratec.ws.exceptions.SessionClosedException;
import com.syratec.ws.exceptions.SessionExpiredException;

public class SessionExpiredCause extends AbstractSessionCloseCause {
    @SuppressWarnings({"FieldCanBeLocal"})
    private final long lastAccessTime;
    @SuppressWarnings({"FieldCanBeLocal"})
    private final long expiredAt;

    public SessionExpiredCause(long lastAccessTime, long expiredAt) {
        this.lastAccessTime = lastAccessTime;
        this.expiredAt = expiredAt;
    }

    @Override
    public boolean isGraceful() {
        return true;
    }

    @Override
    public SessionClosedException createException() {
        return new SessionExpiredException(lastAccessTime, expiredAt);
    }
    
}
