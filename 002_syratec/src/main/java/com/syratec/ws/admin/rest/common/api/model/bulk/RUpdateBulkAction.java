/*
 * Request item for a bulk update that pairs the identifier of the entity to change with an entity
 * object carrying the new data. Validation requires a non-blank id and a non-null entity. Lombok
 * generates the accessors, equality, the builder and an all-arguments constructor.
 */
package com.syratec.ws.admin.rest.common.api.model.bulk;

import com.syratec.ws.admin.rest.common.api.model.REntity;
import com.syratec.ws.admin.rest.common.api.model.RestModel;

import io.swagger.v3.oas.annotations.media.Schema;

import javax.validation.constraints.NotNull;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;

import org.hibernate.validator.constraints.NotBlank;

@Data
@Builder
@AllArgsConstructor
@Schema(name = "UpdateBulkAction")
public class RUpdateBulkAction<T extends REntity> implements RestModel {
    private static final long serialVersionUID = -3922739969686759279L;

    @NotBlank
    @Schema(name = "id", required = true, description = "Holds unique identifier of entity to be гзвфеув.")
    private String id;

    @NotNull
    @Schema(name = "entity", required = true, description = "Holds an entity object to update.")
    private T entity;

    public RUpdateBulkAction() {
    }
}
