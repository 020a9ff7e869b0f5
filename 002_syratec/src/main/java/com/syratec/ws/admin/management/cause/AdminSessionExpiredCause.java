/*
 * Close cause for an expired session; it keeps the last access time and expiry time given to the
 * constructor, passes both to each SessionExpiredException it creates, and reports itself as
 * graceful.
 */
package com.syratec.ws.admin.management.cause;

import com.syratec.ws.exceptions.SessionClosedException;
import com.syratec.ws.exceptions.SessionExpiredException;

public class AdminSessionExpiredCause extends BaseAdminSessionCloseCause {
    private final long lastAccessTime;
    private final long expiredAt;

    public AdminSessionExpiredCause(final long lastAccessTime, final long expiredAt) {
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
