/*
 * Maps RESTEasy's NotFoundException to a JSON resource-not-found error whose single parameter is
 * the requested path, logging the exception first.
 */
package com.syratec.ws.admin.rest.common.api.exceptionmapper;

import com.syratec.ws.admin.rest.common.api.model.error.RApiErrorCode;

import javax.inject.Inject;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.UriInfo;
import javax.ws.rs.ext.ExceptionMapper;
import javax.ws.rs.ext.Provider;

import org.jboss.resteasy.spi.NotFoundException;

@Provider
public class NotFoundExceptionMapper implements ExceptionMapper<NotFoundException> {

  private final ErrorResponseBuilder errorResponseBuilder;
  /**
   * An injection Provider is used so that UriInfo is fetched on each call and reflects the request
   * being handled.
   */
  private final javax.inject.Provider<UriInfo> uriInfoProvider;

  @Inject
  public NotFoundExceptionMapper(ErrorResponseBuilder errorResponseBuilder,
                                 javax.inject.Provider<UriInfo> uriInfoProvider) {
    this.errorResponseBuilder = errorResponseBuilder;
    this.uriInfoProvider = uriInfoProvider;
  }

  @Override
  public Response toResponse(NotFoundException exception) {
    // This is the path as UriInfo returns it, without the REST app prefix that
    // DebuggableErrorResponseBuilder adds to the error's own path field.
    String path = uriInfoProvider.get().getPath();
    return errorResponseBuilder.forError(RApiErrorCode.SVC_RESOURCE_NOT_FOUND_1.paramValuesInOrder(path))
            .withExceptionToLog(exception)
            .toJsonResponse()
            .build();
  }
}
