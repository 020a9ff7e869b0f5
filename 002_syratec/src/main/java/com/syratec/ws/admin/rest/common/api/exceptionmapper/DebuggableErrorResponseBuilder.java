/*
 * Builds error responses in two steps. forError wraps an RApiError together with the URI and
 * servlet-request suppliers and the REST app prefix. The returned step logs the given exception,
 * then toJsonResponse fills in the request path and trace id and builds a JSON response with the
 * error's HTTP status. Lombok generates the builder, with restAppPrefix defaulting to an empty
 * string and null checks on the fields marked NonNull.
 */
package com.syratec.ws.admin.rest.common.api.exceptionmapper;

import com.syratec.util.CastUtils;
import com.syratec.ws.admin.rest.common.api.model.RApiError;
import com.syratec.ws.admin.rest.common.api.util.UriUtil;
import com.syratec.ws.admin.rest.common.di.providers.TraceModel;
import com.google.common.base.Strings;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.function.Supplier;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.UriInfo;
import javax.ws.rs.ext.Provider;

import lombok.Builder;
import lombok.NonNull;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The generic response builder for REST API errors. It produces the response in two steps of the API error object builder => exception that will be logged maybe
 */
@Provider
@Builder
public class DebuggableErrorResponseBuilder implements ErrorResponseBuilder {

  private static final Logger log = LoggerFactory.getLogger(DebuggableErrorResponseBuilder.class);

  /**
   * The suppliers are read only when a response is built, so each error uses the URI and servlet
   * request current at that moment.
   */
  @NonNull
  private final Supplier<UriInfo> uriInfoSupplier;
  @NonNull
  private final Supplier<HttpServletRequest> httpServletRequest;
  @NonNull
  @Builder.Default
  private final String restAppPrefix = "";

  @Override
  public ExceptionToLogStep forError(RApiError error) {
    // A new step object is created for each error, and it mutates the given RApiError later, in
    // toJsonResponse.
    return new ApiErrorStepBuilder(error, uriInfoSupplier, httpServletRequest, restAppPrefix);
  }

  private static class ApiErrorStepBuilder implements ExceptionToLogStep {
    private final RApiError apiError;
    private final Supplier<UriInfo> uriInfoSupplier;
    private final Supplier<HttpServletRequest> httpServletRequest;
    private final String restAppPrefix;

    @Override
    public Response.ResponseBuilder toJsonResponse() {
      // Sets the path and trace id on the passed RApiError itself, so both appear in the response
      // body.
      apiError.setPath(getPath());
      HttpServletRequest request = httpServletRequest.get();
      // The trace id is read from the request attribute "traceModel"; if that attribute is absent,
      // no trace id is set.
      TraceModel traceModel = CastUtils.cast(request.getAttribute("traceModel"));
      if (traceModel != null) {
        apiError.setTraceId(traceModel.getTraceId());
      }
      return Response.status(apiError.getHttpStatus())
                     .entity(apiError)
                     .type(MediaType.APPLICATION_JSON_TYPE);
    }

    /**
     * Joins the prefix and the request path with UriUtil; an empty result is stored as null.
     */
    private String getPath() {
      String path = uriInfoSupplier.get().getPath();
      String combinedPath = UriUtil.combinePaths(restAppPrefix, path);
      return Strings.emptyToNull(combinedPath);
    }

    /**
     * Logs before the response is built, and returns this, so the same object serves as the next
     * step.
     */
    @Override
    public ResponseBuilderStep withExceptionToLog(Exception exceptionToLog) {
      logError(exceptionToLog);
      return this;
    }

    private static void logError(Exception error) {
      // When INFO is disabled the whole message is skipped, including rendering the stack trace.
      if (log.isInfoEnabled()) {
        StringBuilder readableMessage = new StringBuilder();
        readableMessage.append(error.getClass().getName()).append(": ").append(error.getMessage());
        try {
          ByteArrayOutputStream os = new ByteArrayOutputStream();
          // The stack trace is printed into an in-memory UTF-8 buffer and appended after a line
          // separator, giving one log entry with class name, message and trace. The catch is
          // needed because these charset-name calls declare UnsupportedEncodingException, which
          // UTF-8 never triggers.
          PrintStream stream = new PrintStream(os, false, StandardCharsets.UTF_8.name());
          error.printStackTrace(stream);
          stream.close();
          os.close();
          readableMessage.append(System.lineSeparator()).append(os.toString(StandardCharsets.UTF_8.name()));
        } catch (IOException e) {
          // ignore
        }
        log.info(readableMessage.toString());
      }
    }

    public ApiErrorStepBuilder(RApiError apiError, Supplier<UriInfo> uriInfoSupplier, Supplier<HttpServletRequest> httpServletRequest, String restAppPrefix) {
      this.apiError = apiError;
      this.uriInfoSupplier = uriInfoSupplier;
      this.httpServletRequest = httpServletRequest;
      this.restAppPrefix = restAppPrefix;
    }
  }
}
