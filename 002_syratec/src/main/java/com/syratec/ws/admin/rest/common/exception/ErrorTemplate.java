/*
 * Contract for an error template: an HTTP status, a message and a typed context builder. The API
 * error code defaults to the status code, for example 400.
 */
package com.syratec.ws.admin.rest.common.exception;

import com.syratec.ws.admin.rest.common.exception.context.ApiErrorContext;

import java.io.Serializable;

import javax.ws.rs.core.Response;

public interface ErrorTemplate<T extends ApiErrorContext.IErrorDetails> extends Serializable {

  default T contextBuilder() {
    return getContextBuilder();
  }

  default long getApiErrorCode() {
    return getHttpStatus().getStatusCode();
  }

  Response.StatusType getHttpStatus();

  String getMessage();

  T getContextBuilder();
}
