/*
 * Converts any WebApplicationException to the API's JSON error format. The status of the response
 * the exception already carries, and the exception's message, are passed to RApiError.fromStatus.
 * For example, an exception built with status 404 passes 404.
 */
package com.syratec.ws.admin.rest.common.api.exceptionmapper;

import com.syratec.ws.admin.rest.common.api.model.RApiError;

import javax.inject.Inject;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.Response;
import javax.ws.rs.ext.ExceptionMapper;
import javax.ws.rs.ext.Provider;

@Provider
public class WebApplicationExceptionMapper implements ExceptionMapper<WebApplicationException> {

    private final ErrorResponseBuilder errorResponseBuilder;

    @Inject
    public WebApplicationExceptionMapper(ErrorResponseBuilder errorResponseBuilder) {
        this.errorResponseBuilder = errorResponseBuilder;
    }

    @Override
    public Response toResponse(WebApplicationException exception) {
        int statusCode = exception.getResponse()
                .getStatus();

        RApiError apiError = RApiError.fromStatus(statusCode, exception.getMessage());
        return errorResponseBuilder.forError(apiError)
                .withExceptionToLog(exception)
                .toJsonResponse()
                .build();
    }
}
