/*
 * Maps RESTEasy's MethodNotAllowedException to a JSON error with the operation-not-supported code,
 * logging the exception on the way.
 */
package com.syratec.ws.admin.rest.common.api.exceptionmapper;

import com.syratec.ws.admin.rest.common.api.model.error.RApiErrorCode;

import javax.inject.Inject;
import javax.ws.rs.core.Response;
import javax.ws.rs.ext.ExceptionMapper;
import javax.ws.rs.ext.Provider;

import org.jboss.resteasy.spi.MethodNotAllowedException;

@Provider
public class MethodNotAllowedExceptionMapper implements ExceptionMapper<MethodNotAllowedException> {

  private final ErrorResponseBuilder errorResponseBuilder;

  @Inject
  public MethodNotAllowedExceptionMapper(ErrorResponseBuilder errorResponseBuilder) {
    this.errorResponseBuilder = errorResponseBuilder;
  }

  @Override
  public Response toResponse(MethodNotAllowedException exception) {
    // Passing an error code uses the default forError, which turns the code into a builder and
    // then into an RApiError.
    return errorResponseBuilder.forError(RApiErrorCode.SVC_OPERATION_NOT_SUPPORTED)
            .withExceptionToLog(exception)
            .toJsonResponse()
            .build();
  }
}
