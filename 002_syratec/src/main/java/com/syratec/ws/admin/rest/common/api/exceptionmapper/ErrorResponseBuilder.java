package com.syratec.ws.admin.rest.common.api.exceptionmapper;

import com.syratec.ws.admin.rest.common.api.model.RApiError;
import com.syratec.ws.admin.rest.common.api.model.error.RApiErrorBuilder;
import com.syratec.ws.admin.rest.common.api.model.error.RApiErrorCode;

import javax.ws.rs.core.Response;

import lombok.NonNull;

/**
 * The interface for the generic response builder for REST API errors.
 */
public interface ErrorResponseBuilder {

  /**
   * Delivers a step that waits for the exception that will be logged
   * @param error the error model to be used in the response
   * @return the step waiting for logged exception
   */
  ExceptionToLogStep forError(@NonNull RApiError error);

  /**
   * Delivers a step that waits for the exception that will be logged
   * @param errorCode the error code to be used in the response
   * @return the step waiting for logged exception
   */
  default ExceptionToLogStep forError(@NonNull RApiErrorCode errorCode) {
    // The code becomes an error builder, then an error, ending in the abstract overload.
    return forError(errorCode.toErrorBuilder());
  }

  /**
   * Delivers a step that waits for the exception that will be logged
   * @param errorBuilder the error builder for response
   * @return the step waiting for logged exception
   */
  default ExceptionToLogStep forError(@NonNull RApiErrorBuilder errorBuilder) {
    return forError(errorBuilder.build());
  }

  /**
   * Step that provides exception to be logged
   */
  interface ExceptionToLogStep extends ResponseBuilderStep {

    /**
     * Create step that builds the response builder from WS error and provided exception to be logged
     * @param exceptionToLog the exception to be logged
     * @return the response builder step
     */
    ResponseBuilderStep withExceptionToLog(Exception exceptionToLog);
  }

  /**
   * Step that builds response builder from error model
   */
  interface ResponseBuilderStep {
    /**
     * Creates the response builder to JSON response
     * @return the response builder
     */
    Response.ResponseBuilder toJsonResponse();
  }
}
