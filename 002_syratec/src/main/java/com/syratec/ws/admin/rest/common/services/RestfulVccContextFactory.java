/*
 * Implements VccContextFactory by delegating each of its four creation methods directly to the
 * matching RestfulVccContext static factory, covering contexts for a type alone, a type with an
 * id, and a request object with or without an id; it adds no logic or state.
 */
package com.syratec.ws.admin.rest.common.services;

import com.syratec.ws.admin.rest.resources.crud.domain.RestfulVccContext;

public class RestfulVccContextFactory implements VccContextFactory {
    private static final long serialVersionUID = -1509938683177034011L;

    @Override
    public RestfulVccContext createForId(String entityType, String id) {
        return RestfulVccContext.newForId(entityType, id);
    }

    @Override
    public RestfulVccContext createForType(String entityType) {
        return RestfulVccContext.newForType(entityType);
    }

    @Override
    public RestfulVccContext createForRequestWithId(String entityType, Object requestObject, String id) {
        return RestfulVccContext.newForRequestWithId(entityType, requestObject, id);
    }

    @Override
    public RestfulVccContext createForRequest(String entityType, Object requestObject) {
        return RestfulVccContext.newForRequest(entityType, requestObject);
    }
}
