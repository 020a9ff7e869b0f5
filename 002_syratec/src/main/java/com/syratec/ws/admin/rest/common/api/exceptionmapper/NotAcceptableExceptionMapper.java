/*
 * Maps RESTEasy's NotAcceptableException, which signals that no offered representation matches the
 * request, to a JSON error with the unsupported-representation code, after logging it.
 */
package com.syratec.ws.admin.rest.common.api.exceptionmapper;

import com.syratec.ws.admin.rest.common.api.model.error.RApiErrorCode;

import javax.inject.Inject;
import javax.ws.rs.core.Response;
import javax.ws.rs.ext.ExceptionMapper;
import javax.ws.rs.ext.Provider;

import org.jboss.resteasy.spi.NotAcceptableException;

@Provider
public class NotAcceptableExceptionMapper implements ExceptionMapper<NotAcceptableException> {

  private final ErrorResponseBuilder errorResponseBuilder;

  @Inject
  public NotAcceptableExceptionMapper(ErrorResponseBuilder errorResponseBuilder) {
    this.errorResponseBuilder = errorResponseBuilder;
  }

  @Override
  public Response toResponse(NotAcceptableException exception) {
    // Because it is built through toJsonResponse, the reply is JSON whatever representation the
    // client asked for.
    return errorResponseBuilder.forError(RApiErrorCode.SVC_REQUESTED_RESOURCE_DOES_NOT_SUPPORT_REQUESTED_REPRESENTATION)
            .withExceptionToLog(exception)
            .toJsonResponse()
            .build();
  }
}
