package com.syratec.ws.admin.rest.common.api.exceptionmapper;

import com.syratec.ws.admin.rest.common.api.model.RApiError;

import javax.inject.Inject;
import javax.ws.rs.core.Response;
import javax.ws.rs.ext.ExceptionMapper;
import javax.ws.rs.ext.Provider;

/**
 * The provider for mapping all unhandled exception (that reach this level in the exception handling chain) to REST
 * API error.
 */
@Provider
public class DefaultExceptionMapper implements ExceptionMapper<Exception> {

  /**
   * This mapper catches any Exception that has no more specific mapper, since JAX-RS picks the
   * closest type match.
   */
  private final ErrorResponseBuilder errorResponseBuilder;

  @Inject
  public DefaultExceptionMapper(ErrorResponseBuilder errorResponseBuilder) {
    this.errorResponseBuilder = errorResponseBuilder;
  }

  @Override
  public Response toResponse(Exception exception) {
    return getResponseFor(exception);
  }

  private Response getResponseFor(Exception exception) {
    // RApiError chooses status and code from the throwable itself.
    final RApiError error = RApiError.fromThrowable(exception);
    return errorResponseBuilder.forError(error)
            .withExceptionToLog(exception)
            .toJsonResponse()
            .build();
  }
}
