/*
 * Builds an API error context that carries object details by passing every call to a
 * ContextBuilderImpl created from the given error template. The setter methods record type, id,
 * name or error details on that delegate and return this same builder, so calls can be chained
 * under the ObjectDetailsContextBuilder type. The buildResponse, toApiError and getHttpStatus
 * methods return the delegate's own result, so they end a chain.
 */
package com.syratec.ws.admin.rest.common.exception.context;

import com.syratec.cc.objects.ObjectType;
import com.syratec.ws.admin.rest.common.api.exceptionmapper.ErrorResponseBuilder;
import com.syratec.ws.admin.rest.common.api.model.RApiError;
import com.syratec.ws.admin.rest.common.exception.ErrorTemplate;

import javax.ws.rs.core.Response;

public class ObjectDetailsContextBuilder implements ApiErrorContext.IObjectDetails {

   /**
    * Version id for Java serialization; changing it makes previously serialized instances
    * incompatible.
    */
   private static final long serialVersionUID = 450399924377627L;
   /**
    * Holds all accumulated state; it is created once per builder, so separate builders never share
    * context.
    */
   private final ContextBuilderImpl impl;

   public ObjectDetailsContextBuilder(ErrorTemplate errorTemplate) {
      this.impl = new ContextBuilderImpl(errorTemplate);
   }

   @Override
   public ObjectDetailsContextBuilder objectType(ObjectType value) {
      this.impl.objectType(value);
      return this;
   }

   @Override
   public ObjectDetailsContextBuilder objectType(Object value) {
      this.impl.objectType(value);
      return this;
   }

   @Override
   public ObjectDetailsContextBuilder objectId(Object value) {
      this.impl.objectId(value);
      return this;
   }

   @Override
   public ObjectDetailsContextBuilder objectName(String value) {
      this.impl.objectName(value);
      return this;
   }

   @Override
   public ObjectDetailsContextBuilder errorDetails(Exception error, String msg, Object... args) {
      this.impl.errorDetails(error, msg, args);
      return this;
   }

   @Override
   public ObjectDetailsContextBuilder errorDetails(String value, Object... args) {
      this.impl.errorDetails(value, args);
      return this;
   }

   @Override
   public Response buildResponse(ErrorResponseBuilder errorResponseBuilder, Exception errorToLog) {
      return this.impl.buildResponse(errorResponseBuilder, errorToLog);
   }

   @Override
   public Response buildResponse(ErrorResponseBuilder errorResponseBuilder, Exception errorToLog, String errorDetails) {
      return this.impl.buildResponse(errorResponseBuilder, errorToLog, errorDetails);
   }

   @Deprecated
   @Override
   public RApiError toApiError() {
      return this.impl.toApiError();
   }

   @Override
   public Response.StatusType getHttpStatus() {
      return this.impl.getHttpStatus();
   }
}
