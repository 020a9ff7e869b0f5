package com.syratec.ws.admin.rest.common.di.locator;

/**
 * Thrown when the service locator cannot provide an instance: no provider, a circular
 * dependency, or a provider method or constructor that failed. A failure inside a provider keeps
 * the reflective InvocationTargetException as its cause.
 */
public class ServiceLocatorException extends RuntimeException {

    private static final long serialVersionUID = -1740566520787962640L;

    public ServiceLocatorException(String message) {
        super(message);
    }

    /**
     * The cause holds the reflective or nested failure that stopped the instance from being built.
     */
    public ServiceLocatorException(String message, Throwable cause) {
        super(message, cause);
    }
}
