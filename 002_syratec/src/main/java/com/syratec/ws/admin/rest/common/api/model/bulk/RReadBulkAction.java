/*
 * Single entry of a bulk read request, naming the id to read. The type parameter ties the item to
 * an entity type at compile time only, since no field uses it.
 */
package com.syratec.ws.admin.rest.common.api.model.bulk;

import com.syratec.ws.admin.rest.common.api.model.REntity;
import com.syratec.ws.admin.rest.common.api.model.RestModel;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import org.hibernate.validator.constraints.NotBlank;

/**
 * Bulk read item naming the id of the entity to read.
 */
@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
@Schema(name = "ReadBulkAction")
public class RReadBulkAction<T extends REntity> implements RestModel {
    private static final long serialVersionUID = 3953706243880L;

    /**
     * As with bulk delete, null, empty or whitespace-only ids fail validation.
     */
    @NotBlank
    @Schema(name = "id", required = true, description = "Holds unique identifier of entity to read.")
    private String id;
}
