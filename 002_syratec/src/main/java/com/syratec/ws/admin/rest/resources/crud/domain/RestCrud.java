/*
 * Shared base for the REST CRUD interfaces.
 */
package com.syratec.ws.admin.rest.resources.crud.domain;

import com.syratec.ws.admin.rest.common.exception.RestAdminException;

public interface RestCrud {

    /**
     * It never returns, but the generic return type lets a caller use it in a return statement.
     */
    static <T> T notSupported(String message) {
        throw RestAdminException.unsupportedOperation(message);
    }
}
