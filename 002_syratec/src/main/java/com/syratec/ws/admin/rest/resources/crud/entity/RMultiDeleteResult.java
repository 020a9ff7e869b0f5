/*
 * Holds one result row of a multiple delete. Rows are built only through success or failure,
 * because the all-fields constructor is private. With the NON_NULL inclusion, the error is left
 * out of the JSON when it is null.
 */
package com.syratec.ws.admin.rest.resources.crud.entity;

import com.syratec.ws.admin.rest.common.api.model.RApiError;
import com.syratec.ws.admin.rest.common.api.model.RestModel;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import org.codehaus.jackson.annotate.JsonProperty;
import org.codehaus.jackson.map.annotate.JsonSerialize;

/**
 * Outcome of deleting one id of a multiple delete: the error is set only when that delete
 * failed.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor(access = AccessLevel.PRIVATE)
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
@Schema(name = "MultiDeleteResult")
public class RMultiDeleteResult implements RestModel {

    private static final long serialVersionUID = 4470531212245869173L;

    @Schema(name = "id", description = "Holds the id of the entity to delete.")
    @JsonProperty("id")
    private String id;

    /**
     * A primitive, so it is written to the JSON even when false.
     */
    @Schema(name = "deleted", description = "Whether the entity was deleted.")
    @JsonProperty("deleted")
    private boolean deleted;

    @Schema(name = "error", description = "Holds the reason why the entity was not deleted.")
    @JsonProperty("error")
    private RApiError error;

    /**
     * Marks the id as deleted and leaves the error null, so no error appears in the output.
     */
    public static RMultiDeleteResult success(String id) {
        return new RMultiDeleteResult(id, true, null);
    }

    /**
     * Marks the id as not deleted and keeps the error that explains why.
     */
    public static RMultiDeleteResult failure(String id, RApiError error) {
        return new RMultiDeleteResult(id, false, error);
    }
}
