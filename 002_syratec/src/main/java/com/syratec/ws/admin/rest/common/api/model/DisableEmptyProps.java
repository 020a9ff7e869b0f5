package com.syratec.ws.admin.rest.common.api.model;

import io.swagger.v3.oas.annotations.media.Schema;

/**
 * This is a utility for a Jackson filter, that adds support to an interface to not render any empty values in JSON.
 * To filter property value out, add this interface to an implementation and isEmpty() should return true.
 */
public interface DisableEmptyProps {
    /**
     * The hidden flag keeps isEmpty out of the generated schema, though it stays on every
     * implementation.
     */
    @Schema(hidden = true) // hide isEmpty() from Swagger UI  in 'additional properties'
    boolean isEmpty();
}
