/*
 * Wraps the one entity to be created by a bulk create entry. Its @NotNull constraint is checked
 * when validation cascades from the enclosing request's @Valid field.
 */
package com.syratec.ws.admin.rest.common.api.model.bulk;

import com.syratec.ws.admin.rest.common.api.model.REntity;
import com.syratec.ws.admin.rest.common.api.model.RestModel;

import io.swagger.v3.oas.annotations.media.Schema;

import javax.validation.constraints.NotNull;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;
import lombok.experimental.Accessors;

@Schema(name = "CreateBulkAction")
@Builder
@ToString
@EqualsAndHashCode
@AllArgsConstructor
@NoArgsConstructor
public class RCreateBulkAction<T extends REntity> implements RestModel {
   private static final long serialVersionUID = -3922739969686759279L;

   @Schema(name = "entity",
           required = true,
           description = "Holds an entity object to create.")
   @Getter
   @Setter
   @Accessors(chain = true)
   @NotNull
   private T entity;

   /**
    * Declaring builder() here stops Lombok from generating one. The raw constructor call is
    * converted unchecked to the typed builder, so callers can write
    * RCreateBulkAction.<T>builder().
    */
   @SuppressWarnings({"unchecked", "rawtypes", "squid:S3740"})
   public static <T extends REntity> RCreateBulkActionBuilder<T> builder() {
      return new RCreateBulkActionBuilder();
   }
}
