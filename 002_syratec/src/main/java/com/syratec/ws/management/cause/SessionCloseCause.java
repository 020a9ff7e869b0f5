/*
 * Pairs a graceful-or-not flag with a factory for the matching SessionClosedException.
 */
package com.syratec.ws.management.cause;

import com.syratec.ws.exceptions.SessionClosedException;

public interface SessionCloseCause {
    
    boolean isGraceful();
    
    SessionClosedException createException();
}
