/*
 * Single entry of a bulk delete request, naming the id of the entity to remove.
 */
package com.syratec.ws.admin.rest.common.api.model.bulk;

import com.syratec.ws.admin.rest.common.api.model.RestModel;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import org.hibernate.validator.constraints.NotBlank;

/**
 * Bulk delete item naming the id of the entity to delete.
 */
@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
@Schema(name = "DeleteBulkAction")
public class RDeleteBulkAction implements RestModel {
    private static final long serialVersionUID = 28592967454L;

    /**
     * NotBlank rejects null, empty and whitespace-only ids when the item is validated. With no
     * JsonProperty, the JSON name follows the field name.
     */
    @NotBlank
    @Schema(name = "id", required = true, description = "Holds unique identifier of entity to delete.")
    private String id;
}
