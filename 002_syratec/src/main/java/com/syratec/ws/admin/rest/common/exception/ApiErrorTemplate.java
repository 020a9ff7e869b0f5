/*
 * Defines the API's error templates. Each public factory creates a private ErrorTemplate
 * implementation and returns its context builder through contextBuilder(), and that builder is
 * built with the template itself. Each template pairs an HTTP status with a fixed message. Partial
 * success and bad request share the object-details builder, while constraint violation uses its
 * own builder.
 */
package com.syratec.ws.admin.rest.common.exception;

import com.syratec.ws.admin.rest.common.exception.context.ConstraintViolationContextBuilder;
import com.syratec.ws.admin.rest.common.exception.context.ObjectDetailsContextBuilder;

import javax.ws.rs.core.Response;

public class ApiErrorTemplate {

  private ApiErrorTemplate() {}

  public static ObjectDetailsContextBuilder partialSuccess() {
    return new PartialSuccess().contextBuilder();
  }

  /**
   * Single-constant enum that supplies status 206 wherever a Response.StatusType is expected. Its
   * family is SUCCESSFUL, so a partial success still counts as a 2xx response.
   */
  private enum PartialContentStatus implements Response.StatusType {
    INSTANCE;

    @Override
    public int getStatusCode() {
      return 206;
    }

    @Override
    public Response.Status.Family getFamily() {
      return Response.Status.Family.SUCCESSFUL;
    }

    @Override
    public String getReasonPhrase() {
      return "Partial Content";
    }
  }

  /**
   * Template for a 206 response. Its builder is bound to this instance, so whatever the builder
   * produces carries this status and message.
   */
  private static class PartialSuccess implements ErrorTemplate<ObjectDetailsContextBuilder> {

    @Override
    public Response.StatusType getHttpStatus() {
      return PartialContentStatus.INSTANCE;
    }

    @Override
    public String getMessage() {
      return "Operation succeeded partially.";
    }

    @Override
    public ObjectDetailsContextBuilder getContextBuilder() {
      return new ObjectDetailsContextBuilder(this);
    }
  }


  public static ObjectDetailsContextBuilder badRequest() {
    return new BadRequest().contextBuilder();
  }

  private static class BadRequest implements ErrorTemplate<ObjectDetailsContextBuilder> {

    @Override
    public Response.StatusType getHttpStatus() {
      return Response.Status.BAD_REQUEST;
    }

    @Override
    public String getMessage() {
      return "Bad request";
    }

    @Override
    public ObjectDetailsContextBuilder getContextBuilder() {
      return new ObjectDetailsContextBuilder(this);
    }
  }

  
  public static ConstraintViolationContextBuilder constraintViolation() {
    return new ConstraintViolation().contextBuilder();
  }

  /**
   * Uses the same 400 status as BadRequest, but has a different message and returns a
   * ConstraintViolationContextBuilder instead of the object-details builder.
   */
  private static class ConstraintViolation implements ErrorTemplate<ConstraintViolationContextBuilder> {

    @Override
    public Response.StatusType getHttpStatus() {
      return Response.Status.BAD_REQUEST;
    }

    @Override
    public String getMessage() {
      return "Constraint Violation";
    }

    @Override
    public ConstraintViolationContextBuilder getContextBuilder() {
      return new ConstraintViolationContextBuilder(this);
    }
  }


}
