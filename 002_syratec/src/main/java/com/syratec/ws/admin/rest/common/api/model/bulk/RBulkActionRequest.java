/*
 * Models one entry of a bulk request: a type, an optional request ID, and one payload field for
 * each of the create, read, update and delete actions. The static factories set the type together
 * with its matching payload and leave the other three payloads null. setupDiscriminators declares
 * "type" as the discriminator and ties each type value to the payload property of the same name.
 * The enclosing request's validation descends into whichever payload is set. toBuilder copies all
 * six fields into a new builder.
 */
package com.syratec.ws.admin.rest.common.api.model.bulk;

import static com.syratec.ws.admin.rest.common.api.model.HasDiscriminatedTypes.RequirementType.ALWAYS_REQUIRED;

import com.syratec.ws.admin.rest.common.api.model.HasDiscriminatedTypes;
import com.syratec.ws.admin.rest.common.api.model.REntity;
import com.syratec.ws.admin.rest.common.api.model.RestModel;

import io.swagger.v3.oas.annotations.media.Schema;

import javax.validation.Valid;

import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * Class that defines all parameters for the bulk create, update, delete or read action.
 */
@Schema(name = "BulkActionRequest")
@Builder
@ToString
@EqualsAndHashCode
public class RBulkActionRequest<T extends REntity> implements RestModel, HasDiscriminatedTypes {
   private static final long serialVersionUID = -2535612330462141343L;

   /**
    * These lowercase names serve both as the Schema names of the payload fields and as the
    * property names passed to setupDiscriminators, so renaming one changes both places.
    */
   public static final String CREATE = "create";
   public static final String READ = "read";
   public static final String UPDATE = "update";
   public static final String DELETE = "delete";
   public static final String TYPE = "type";

   @Schema(name = TYPE,
           description = "Holds the bulk action type.")
   @Getter
   @Setter
   private RBulkActionType type;

   @Schema(name = "requestId",
           description = "Set an optional request ID so you can find a specific request easier in the response.")
   @Getter
   @Setter
   private String requestId;

   @Schema(name = CREATE)
   @Getter
   @Setter
   @Valid
   private RCreateBulkAction<T> create;

   @Schema(name = READ)
   @Getter
   @Setter
   @Valid
   private RReadBulkAction<T> read;

   @Schema(name = UPDATE)
   @Getter
   @Setter
   @Valid
   private RUpdateBulkAction<T> update;

   @Schema(name = DELETE)
   @Getter
   @Setter
   @Valid
   private RDeleteBulkAction delete;

   // Factory methods for CREATE, READ, UPDATE and DELETE. They initialize `type` with the appropriate value.
   public static <T extends REntity> RBulkActionRequest<T> create(RCreateBulkAction<T> item) {
      // requestId is left null here; callers that need one set it on the returned request
      // afterwards.
      return RBulkActionRequest.<T>builder().type(RBulkActionType.CREATE).create(item).build();
   }

   public static <T extends REntity> RBulkActionRequest<T> read(RReadBulkAction<T> item) {
      return RBulkActionRequest.<T>builder().type(RBulkActionType.READ).read(item).build();
   }

   public static <T extends REntity> RBulkActionRequest<T> update(RUpdateBulkAction<T> item) {
      return RBulkActionRequest.<T>builder().type(RBulkActionType.UPDATE).update(item).build();
   }

   public static <T extends REntity> RBulkActionRequest<T> delete(RDeleteBulkAction item) {
      return RBulkActionRequest.<T>builder().type(RBulkActionType.DELETE).delete(item).build();
   }

   @Override
   public DiscriminatorConfig setupDiscriminators(DiscriminatorConfig config) {
       // READ is passed as the default for "type". Each type value maps to its same-named property
       // as always required, so type CREATE requires the "create" property.
       return config.addDiscriminatorPropertyWithDefault(TYPE, RBulkActionType.READ)
               .whenDiscriminatorIs(RBulkActionType.CREATE, CREATE, ALWAYS_REQUIRED)
               .whenDiscriminatorIs(RBulkActionType.READ, READ, ALWAYS_REQUIRED)
               .whenDiscriminatorIs(RBulkActionType.UPDATE, UPDATE, ALWAYS_REQUIRED)
               .whenDiscriminatorIs(RBulkActionType.DELETE, DELETE, ALWAYS_REQUIRED)
               .build();
   }

   /**
    * A request built this way has a null type, and RBulkActionResponse.fromRequest cannot take it
    * until a type and its payload are set.
    */
   public RBulkActionRequest() {

   }

   /**
    * The Lombok builder's build() calls this constructor with the fields in declaration order, so
    * the parameter order must match that order.
    */
   public RBulkActionRequest(RBulkActionType type, String requestId, RCreateBulkAction<T> create, RReadBulkAction<T> read, RUpdateBulkAction<T> update, RDeleteBulkAction delete) {
      this.type = type;
      this.requestId = requestId;
      this.create = create;
      this.read = read;
      this.update = update;
      this.delete = delete;
   }

   /**
    * The copy is shallow: the builder receives the same payload references, so changing a payload
    * object is seen by both requests.
    */
   public RBulkActionRequestBuilder<T> toBuilder() {
      return RBulkActionRequest.<T>builder()
            .type(this.type)
            .requestId(this.requestId)
            .create(this.create)
            .read(this.read)
            .update(this.update)
            .delete(this.delete);
   }
}
