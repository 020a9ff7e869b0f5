/*
 * Contract for paged list responses serialized by Jackson. It carries the entities, the offset and
 * limit echoed from the request, and a result count derived from the entities.
 */
package com.syratec.ws.admin.rest.common.api.model;

import com.google.common.base.MoreObjects;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Collection;
import java.util.Collections;

import org.codehaus.jackson.annotate.JsonAutoDetect;
import org.codehaus.jackson.annotate.JsonProperty;
import org.codehaus.jackson.annotate.JsonPropertyOrder;

/**
 * Fixes the JSON key order, and turns off field auto-detection so that properties come from the
 * annotated accessors rather than from the raw fields of implementing classes.
 */
@JsonPropertyOrder({
        "kind",
        EntityListing.OFFSET,
        EntityListing.LIMIT,
        EntityListing.RESULTS_COUNT,
        EntityListing.ENTITIES
})
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
public interface EntityListing<T> extends RestModel, HasKind {
    String OFFSET = "offset";
    String LIMIT = "limit";

    String ENTITIES = "entities";
    String RESULTS_COUNT = "resultsCount";


    // Counts the entities returned, treating a null collection as empty: three entities give 3,
    // and null gives 0.
    @JsonProperty(RESULTS_COUNT)
    default Integer getResultsCount() {
        return MoreObjects.firstNonNull(getEntities(), Collections.emptyList()).size();
    }
    // Accepts a resultsCount sent in JSON and discards it, since the count is always derived from
    // the entities.
    @JsonProperty(RESULTS_COUNT)
    default void setResultsCount(Integer ignored) {}


    @Schema(name = ENTITIES,
            accessMode = Schema.AccessMode.READ_ONLY,
            description = "Holds the list of entities.")
    @JsonProperty(ENTITIES)
    Collection<T> getEntities();    

    @Schema(name = LIMIT,
            type = "integer", format = "int64",
            accessMode = Schema.AccessMode.READ_ONLY,
            description = "Holds the limit query parameter value that was supplied in the GET request.")
    @JsonProperty(LIMIT)
    Integer getLimit();

    @Schema(name = OFFSET,
            type = "integer", format = "int64",
            accessMode = Schema.AccessMode.READ_ONLY,
            description = "Holds the offset query parameter value that was supplied in the GET request.")
    @JsonProperty(OFFSET)
    Integer getOffset();

    // Every listing reports the ENTITY_LISTING kind unless an implementation overrides this.
    @Override
    default RObjectKind getKind() { return RObjectKind.ENTITY_LISTING; }
}
