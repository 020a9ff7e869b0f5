/*
 * Each constant uses its own name as a servlet-context attribute key and fixes the class its value
 * must have, giving type-checked store and lookup.
 */
package com.syratec.ws.admin.rest.common.services;

import com.syratec.util.CastUtils;
import com.syratec.ws.admin.rest.common.di.locator.ServiceLocator;

import javax.servlet.ServletContext;

import lombok.NonNull;

import org.apache.commons.lang.Validate;

/**
 * Provides strongly-typed access to <code>ServletContext</code> attributes specific to services.
 */
public enum ServiceAttribute {

    FEATHER_DI(ServiceLocator.class),
    WS_HOST_REGISTRATION(WsHostRegistration.class);

    private final Class<?> classType;

    ServiceAttribute(@NonNull Class<?> classType) {
        this.classType = classType;
    }

    /**
     * Returns null when unset; a stored value of the wrong class fails Validate with
     * IllegalArgumentException. The caller's T is not checked.
     */
    public <T> T from(@NonNull ServletContext servletContext) {
        Object serviceObject = servletContext.getAttribute(this.name());
        if (serviceObject == null) {
            return null;
        }

        Validate.isTrue(classType.isInstance(serviceObject), "classType.isInstance(serviceObject)");

        return CastUtils.cast(serviceObject);
    }

    /**
     * Replaces any value already stored under this key and returns the service for inline use.
     */
    public <T> T register(@NonNull T service, @NonNull ServletContext servletContext) {
        Validate.isTrue(classType.isInstance(service), "classType.isInstance(service)");
        servletContext.setAttribute(this.name(), service);
        return service;
    }

}
