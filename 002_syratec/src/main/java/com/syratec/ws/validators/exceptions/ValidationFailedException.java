/*
 * Provides the exception a validator raises to its callers, plus static helpers that log a WARNING
 * on the logger named com.syratec.validators.Validator and then throw it. The thrown message
 * carries only the short reason; the throwable's message reaches the log but the throwable is not
 * attached as a cause.
 */
package com.syratec.ws.validators.exceptions;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Outer exception, thrown by validator.
 */
@SuppressWarnings("serial")
public class ValidationFailedException extends Exception{

    private static final Logger log = Logger.getLogger("com.syratec.validators.Validator");

    public ValidationFailedException(String message) {

        super(message);
    }

    /**
     * Always ends by throwing, so nothing after the call runs. When t is null or has a null
     * message, the log shows unknown as the reason.
     */
    public static void logAndThrow(String reason, Throwable t) throws ValidationFailedException {

        log.log(Level.WARNING, String.format("Failed to validate object \"%s\". Reason: \"%s\"", reason,
                                             t != null && t.getMessage() != null ? t.getMessage() : "unknown"));
        throw new ValidationFailedException(String.format("Failed to validate \"%s\"", reason));

    }

    /**
     * The log text and the exception message are the same fixed sentence, and no argument
     * identifies which value was null.
     */
    public static void throwNullArgument() throws ValidationFailedException {
        log.log(Level.WARNING, "Failed to validate object due to one of arguments is null");
        throw new ValidationFailedException("Failed to validate object due to one of arguments is null");
    }



}
