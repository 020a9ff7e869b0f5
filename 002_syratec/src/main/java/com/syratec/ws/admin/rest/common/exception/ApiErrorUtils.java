/*
 * Turns an ErrorTemplate and a context map into a JSON error response. buildResponse copies the
 * context and adds the error details to the copy. toApiError then converts the template and that
 * context into an RApiError, which the ErrorResponseBuilder wraps with the exception to log.
 * toApiError takes the status code and default message from the template, and context entries can
 * override the message, entity id and entity name.
 */
package com.syratec.ws.admin.rest.common.exception;

import com.syratec.ws.admin.rest.common.api.exceptionmapper.ErrorResponseBuilder;
import com.syratec.ws.admin.rest.common.api.model.RApiError;
import com.syratec.ws.admin.rest.common.exception.context.ApiErrorContext;
import com.google.common.collect.Maps;

import java.util.Map;
import java.util.Optional;

import javax.ws.rs.core.Response;

import org.apache.commons.lang.StringUtils;

public class ApiErrorUtils {

  private ApiErrorUtils() {

  }

  public static Response buildResponse(ErrorResponseBuilder errorResponseBuilder,
                                       Exception errorToLog, String errorDetails, Map<String, Object> context,
                                       ErrorTemplate errorTemplate) {
    final Map<String, Object> contextWithErrorDetails = tryAddErrorDetailsTo(context, errorDetails);
    final RApiError apiError = toApiError(errorTemplate, contextWithErrorDetails);
    return errorResponseBuilder.forError(apiError)
        .withExceptionToLog(errorToLog)
        .toJsonResponse()
        .build();
  }

  /**
   * Works on a copy, so the caller's map is not modified, and a null context becomes an empty map.
   * Blank details are skipped, and an existing error-details entry wins: context {details: "x"}
   * with errorDetails "y" keeps "x".
   */
  private static Map<String, Object> tryAddErrorDetailsTo(Map<String, Object> context, String errorDetails) {
    Map<String, Object> result = context != null ? Maps.newHashMap(context) : Maps.newHashMap();

    if (!StringUtils.isBlank(errorDetails)
        && !result.containsKey(ApiErrorContext.ERROR_DETAILS.getContextName())) {
      result.put(ApiErrorContext.ERROR_DETAILS.getContextName(), errorDetails);
    }

    return result;
  }

  @Deprecated
  public static RApiError toApiError(ErrorTemplate errorTemplate, Map<String, Object> context) {
    // The context must be non-null, because the lookups below call get on it directly.
    int statusCode = errorTemplate.getHttpStatus().getStatusCode();
    RApiError apiError = RApiError.fromStatus(statusCode, errorTemplate.getMessage());
    apiError.setContext(context);

    // Error details replace the template's message: "Bad request" becomes the details text,
    // converted with toString.
    Optional.ofNullable(context.get(ApiErrorContext.ERROR_DETAILS.getContextName()))
        .ifPresent(errorDetails -> {
          apiError.setMessage(errorDetails.toString());
          apiError.setMessageWithParams(errorDetails.toString());
        });

    Optional.ofNullable(context.get(ApiErrorContext.OBJECT_ID.getContextName()))
        .ifPresent(entityId -> apiError.setEntityId(entityId.toString()));

    Optional.ofNullable(context.get(ApiErrorContext.OBJECT_NAME.getContextName()))
        .ifPresent(entityName -> apiError.setEntityName(entityName.toString()));

    return apiError;
  }

}
