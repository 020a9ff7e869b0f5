/*
 * Describes the outcome of one bulk action entry: its status, HTTP code, entity ID, and either the
 * resulting entity or an error. fromRequest starts a builder that already echoes the request's
 * type and requestId. It also holds the entity ID, which a private visitor reads from the payload
 * matching the request's type. The caller then adds status, httpStatusCode and entity or error
 * before calling build(). getKind reports the object as BULK_ACTION_RESPONSE.
 */
package com.syratec.ws.admin.rest.common.api.model.bulk;

import com.syratec.ws.admin.rest.common.api.model.HasKind;
import com.syratec.ws.admin.rest.common.api.model.RApiError;
import com.syratec.ws.admin.rest.common.api.model.REntity;
import com.syratec.ws.admin.rest.common.api.model.RObjectKind;
import com.syratec.ws.admin.rest.common.api.model.RestModel;

import io.swagger.v3.oas.annotations.media.Schema;
import io.swagger.v3.oas.annotations.media.Schema.AccessMode;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Schema(name = "BulkActionResponse",
        description = "Contains information for the associated bulk action request.")
@Builder
@ToString
@EqualsAndHashCode
@AllArgsConstructor
@NoArgsConstructor
public class RBulkActionResponse<T extends REntity> implements RestModel, HasKind {
   private static final long serialVersionUID = -2535612330462141343L;

   @Schema(name = "status",
           accessMode = AccessMode.READ_ONLY,
           description = "Holds the status of executed action. [COMPLETED] – All requests were completed; [FAILED] – if response HTTP code was not 200OK; [NOT_EXECUTED] – request was not executed, because previous requests failed.")
   @Getter
   @Setter
   private RBulkActionStatus status;

   @Schema(name = "httpStatusCode",
           accessMode = AccessMode.READ_ONLY,
           description = "HTTP status code returned for the operation. This parameter is only returned for successful or failed execution.")
   @Getter
   @Setter
   private Integer httpStatusCode;

   @Schema(name = "type",
           accessMode = AccessMode.READ_ONLY,
           description = "Holds the action type that was specified for the associated bulk action request.")
   @Getter
   @Setter
   private RBulkActionType type;

   @Schema(name = "requestId",
           accessMode = AccessMode.READ_ONLY,
           description = "Optional request ID that was specified for the associated bulk action request.")
   @Getter
   @Setter
   private String requestId;

   @Schema(name = "entityId",
           accessMode = AccessMode.READ_ONLY,
           description = "Holds the unique identifier for the response entity.")
   @Getter
   @Setter
   private String entityId;

   /**
    * The type parameter T is the same as in the originating request, so a created, read or updated
    * entity is returned with its concrete type.
    */
   @Schema(name = "entity",
           accessMode = AccessMode.READ_ONLY,
           description = "Holds the response entity. This parameter is only returned for successful create, read or update operations.")
   @Getter
   @Setter
   private T entity;

   @Schema(name = "error",
           accessMode = AccessMode.READ_ONLY,
           description = "Holds additional information about the failed operation. The parameter is only returned for failed operations.")
   @Getter
   @Setter
   private RApiError error;

   /**
    * Requires a non-null type and a non-null payload for that type, otherwise the ID lookup throws
    * a NullPointerException. For example, type DELETE with a delete payload whose ID is "42"
    * yields entityId "42", type DELETE and the copied requestId, while status, code, entity and
    * error remain unset.
    */
   public static <T extends REntity> RBulkActionResponseBuilder<T> fromRequest(RBulkActionRequest<T> request) {
      return RBulkActionResponse.<T>builder()
            .requestId(request.getRequestId())
            .entityId(GetActionRequestEntityIdVisitor.getIdFrom(request))
            .type(request.getType());
   }

   @Override
   public RObjectKind getKind() {
      return RObjectKind.BULK_ACTION_RESPONSE;
   }

   /**
    * Supplies one ID-extraction rule per action type; the enum's accept picks which rule runs, so
    * no switch over types is needed.
    */
   private static class GetActionRequestEntityIdVisitor<T extends REntity> implements RBulkActionType.Visitor<String> {

      private final RBulkActionRequest<T> request;

      public static <T extends REntity> String getIdFrom(RBulkActionRequest<T> action) {
         // Each visitor instance is single-use and bound to one request.
         return action.getType().accept(new GetActionRequestEntityIdVisitor<>(action));
      }

      @Override
      public String visitCreate() {
         // A create request carries no entity ID yet.
         return null;
      }

      @Override
      public String visitRead() {
         // A read payload carries the target ID directly.
         return request.getRead().getId();
      }

      @Override
      public String visitUpdate() {
         // An update payload has no ID field of its own, so the ID comes from the entity being
         // updated; a null entity there throws a NullPointerException.
         return request.getUpdate().getEntity().getId();
      }

      @Override
      public String visitDelete() {
         // Like read, the delete payload carries the ID directly.
         return request.getDelete().getId();
      }

      public GetActionRequestEntityIdVisitor(RBulkActionRequest<T> request) {
         this.request = request;
      }
   }

}
