/*
 * Unwraps an EJBException to its cause so callers see the underlying error; other throwables, and
 * an EJBException without a cause, pass through unchanged.
 */
package com.syratec.ws.admin.rest.common.services;

import java.util.function.Function;

import javax.ejb.EJBException;

public class VccAdminSessionErrorConverter implements Function<Throwable, Throwable> {

    @Override
    public Throwable apply(Throwable throwable) {
        if (throwable instanceof EJBException && throwable.getCause() != null) {
            return throwable.getCause();
        } else {
            return throwable;
        }
    }
}
