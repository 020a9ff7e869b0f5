/*
 * Exposes a read-only "kind" JSON property that the schema documents as a sealed enum.
 */
package com.syratec.ws.admin.rest.common.api.model;

import io.swagger.v3.oas.annotations.media.Schema;

import org.codehaus.jackson.annotate.JsonProperty;

public interface HasKind {

    String KIND = "kind";

    @JsonProperty(KIND)
    @Schema(name = KIND, description = "String representing the object's kind. Objects of the same kind share the same properties.", accessMode = Schema.AccessMode.READ_ONLY, format = "sealed-enum")
    RObjectKind getKind();

    /**
     * The setter does nothing, so a kind sent in incoming JSON binds without error and is dropped.
     */
    @JsonProperty(KIND)
    default void setKind(RObjectKind object){}

}
