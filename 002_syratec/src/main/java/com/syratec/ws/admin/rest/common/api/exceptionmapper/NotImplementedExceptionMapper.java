/*
 * Maps a commons-lang NotImplementedException to a generic server error with fixed text, and logs
 * the exception.
 */
package com.syratec.ws.admin.rest.common.api.exceptionmapper;

import com.syratec.ws.admin.rest.common.api.model.RApiError;

import javax.inject.Inject;
import javax.ws.rs.core.Response;
import javax.ws.rs.ext.ExceptionMapper;
import javax.ws.rs.ext.Provider;

import org.apache.commons.lang.NotImplementedException;

@Provider
public class NotImplementedExceptionMapper implements ExceptionMapper<NotImplementedException> {

  private final ErrorResponseBuilder errorResponseBuilder;

  @Inject
  public NotImplementedExceptionMapper(ErrorResponseBuilder errorResponseBuilder) {
    this.errorResponseBuilder = errorResponseBuilder;
  }

  @Override
  public Response toResponse(NotImplementedException exception) {
    // The exception's own message goes only to the log; the response always carries "Method not
    // implemented".
    return errorResponseBuilder
            .forError(RApiError.serverError("Method not implemented"))
            .withExceptionToLog(exception)
            .toJsonResponse()
            .build();
  }
}
