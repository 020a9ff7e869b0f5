/*
 * Receives per-identity outcome callbacks: success, or failure together with the causing
 * exception.
 */
package com.syratec.ws.admin.rest.common.services.crud.templates;

public interface MultiDeleteResultReporter<T> {
    void onSuccess(T identity);

    void onFailure(T identity, Exception ex);
}
