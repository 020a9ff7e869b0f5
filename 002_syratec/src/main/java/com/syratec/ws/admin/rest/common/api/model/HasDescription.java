/*
 * Mixin that adds a JSON description property, limited to 250 characters, to REST models.
 */
package com.syratec.ws.admin.rest.common.api.model;

import io.swagger.v3.oas.annotations.media.Schema;

import javax.validation.constraints.Size;

import org.codehaus.jackson.annotate.JsonProperty;

public interface HasDescription {

    String DESCRIPTION = "description";

    /**
     * Under bean validation a null description passes the size check, and only non-null values
     * over 250 characters fail.
     */
    @Schema(name = DESCRIPTION,
            description = "Holds the description for this object.")
    @Size(max = 250)
    @JsonProperty(DESCRIPTION)
    String getDescription();
    @JsonProperty(DESCRIPTION)
    void setDescription(String description);

}
