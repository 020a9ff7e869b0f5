/*
 * Integer codes for a request's outcome: processed, accepted or rejected.
 */
package com.syratec.telecom.async.handler;

public final class RequestCause {
    public final static int PROCESSED = 1;

    public final static int ACCEPTED = 0;

    public final static int REJECTED = -1;
}
