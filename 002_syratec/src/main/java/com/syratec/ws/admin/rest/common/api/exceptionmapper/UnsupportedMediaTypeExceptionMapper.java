/*
 * Answers every unsupported-media-type rejection with the same payload-format error code. Nothing
 * from the exception appears in the body; the exception is only passed to the builder for logging.
 */
package com.syratec.ws.admin.rest.common.api.exceptionmapper;

import com.syratec.ws.admin.rest.common.api.model.error.RApiErrorCode;

import javax.inject.Inject;
import javax.ws.rs.core.Response;
import javax.ws.rs.ext.ExceptionMapper;
import javax.ws.rs.ext.Provider;

import org.jboss.resteasy.spi.UnsupportedMediaTypeException;

@Provider
public class UnsupportedMediaTypeExceptionMapper implements ExceptionMapper<UnsupportedMediaTypeException> {

    private final ErrorResponseBuilder errorResponseBuilder;

    @Inject
    public UnsupportedMediaTypeExceptionMapper(ErrorResponseBuilder errorResponseBuilder) {
        this.errorResponseBuilder = errorResponseBuilder;
    }

    @Override
    public Response toResponse(UnsupportedMediaTypeException exception) {
        return errorResponseBuilder.forError(RApiErrorCode.SVC_REQUEST_PAYLOAD_HAS_FORMAT_NOT_SUPPORTED_BY_SERVER)
                .withExceptionToLog(exception)
                .toJsonResponse()
                .build();
    }
}
