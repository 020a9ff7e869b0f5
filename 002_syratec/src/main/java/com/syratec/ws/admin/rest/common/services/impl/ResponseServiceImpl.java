/*
 * Looks up the JAX-RS exception mapper registered for an exception type, going through an injected
 * Providers provider.
 */
package com.syratec.ws.admin.rest.common.services.impl;

import com.syratec.ws.admin.rest.common.services.ResponseService;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.ws.rs.ext.ExceptionMapper;
import javax.ws.rs.ext.Providers;

public class ResponseServiceImpl implements ResponseService {
    private final Provider<Providers> providers;

    @Inject
    public ResponseServiceImpl(Provider<Providers> providers) {
        this.providers = providers;
    }

    @Override
    public <T extends Throwable> ExceptionMapper<T> getExceptionMapper(Class<T> exceptionType) {
        // Providers is resolved on each call, not in the constructor; a null Providers yields a
        // null mapper rather than an exception.
        Providers providersRef = providers.get();
        return providersRef != null ? providersRef.getExceptionMapper(exceptionType) : null;
    }
}
