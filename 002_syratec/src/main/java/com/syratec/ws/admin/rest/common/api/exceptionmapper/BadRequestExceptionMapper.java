/*
 * Turns a RESTEasy BadRequestException into a JSON error with the bad-request status, and uses the
 * exception message as the error text. The exception is logged through the shared
 * ErrorResponseBuilder chain before the response is built.
 */
package com.syratec.ws.admin.rest.common.api.exceptionmapper;

import com.syratec.ws.admin.rest.common.api.model.RApiError;
import com.syratec.ws.admin.rest.common.api.model.error.RHttpStatusCode;

import javax.inject.Inject;
import javax.ws.rs.core.Response;
import javax.ws.rs.ext.ExceptionMapper;
import javax.ws.rs.ext.Provider;

import org.jboss.resteasy.spi.BadRequestException;

@Provider
public class BadRequestExceptionMapper implements ExceptionMapper<BadRequestException> {

  private final ErrorResponseBuilder errorResponseBuilder;

  @Inject
  public BadRequestExceptionMapper(ErrorResponseBuilder errorResponseBuilder) {
    this.errorResponseBuilder = errorResponseBuilder;
  }

  @Override
  public Response toResponse(BadRequestException exception) {
    // The step interfaces allow only this order: forError, then withExceptionToLog, then
    // toJsonResponse.
    return errorResponseBuilder.forError(RApiError.fromStatus(RHttpStatusCode.BAD_REQUEST, exception.getMessage()))
            .withExceptionToLog(exception)
            .toJsonResponse()
            .build();
  }
}
