/*
 * Creates VccContext objects from a method name, optionally with an id, a request object, or both;
 * implementations are Serializable because the interface extends it.
 */
package com.syratec.ws.admin.rest.common.services;

import com.syratec.ws.admin.rest.resources.crud.domain.VccContext;

import java.io.Serializable;

public interface VccContextFactory extends Serializable {
    VccContext createForId(final String methodName, final String id);

    VccContext createForType(final String methodName);

    VccContext createForRequestWithId(final String methodName, final Object request, final String id);

    VccContext createForRequest(final String methodName, final Object request);
}
