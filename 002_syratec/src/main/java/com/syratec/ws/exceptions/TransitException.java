/*
 * Unchecked carrier that lets any Throwable pass through code that cannot declare checked
 * exceptions. wrap is the only way to create one, because the constructor is private. It refuses
 * null and never nests one TransitException inside another. A checked form of the cause is exposed
 * in the reason field.
 */
package com.syratec.ws.exceptions;

import com.syratec.util.ExceptionUtils;
import com.syratec.ws.utils.CommonUtils;

import org.apache.log4j.Logger;

/**
 * Unchecked wrapper around any exception; use {@link #wrap(java.lang.Throwable)} to create it.
 * The wrapped exception is available as {@link #reason}.
 */
public final class TransitException extends RuntimeException {

    private static final Logger log = Logger.getLogger(TransitException.class);

    /**
     * Filled from ExceptionUtils.wrap(cause) at construction, so handlers can rethrow it as a
     * checked Exception; the raw cause is also kept as the RuntimeException cause.
     */
    public final Exception reason;

    /**
     * A null cause fails at once with NullPointerException. An existing TransitException is logged
     * and returned unchanged rather than wrapped again, which keeps reason pointing at the real
     * failure.
     */
    public static TransitException wrap(Throwable cause) {
        if (cause == null) {
            throw new NullPointerException("cause is null");
        } else {
            if (cause instanceof TransitException) {                
                log.warn(CommonUtils.formatString("Wrapping TransitException (%s) to another one is prohibited.", cause));
                return (TransitException) cause;
            } else {
                return new TransitException(cause);
            }
        }
    }

    private TransitException(Throwable cause) {
        super(cause);
        this.reason = ExceptionUtils.wrap(cause);
    }
}
