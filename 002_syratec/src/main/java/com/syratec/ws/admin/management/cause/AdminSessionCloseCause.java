/*
 * Contract for the reason an admin session closed: whether the closure counts as graceful, and
 * which SessionClosedException reports it.
 */
package com.syratec.ws.admin.management.cause;

import com.syratec.ws.exceptions.SessionClosedException;

public interface AdminSessionCloseCause {
    boolean isGraceful();

    SessionClosedException createException();
}
