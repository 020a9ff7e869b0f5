/*
 * Fluent contract for assembling an API error: entity, trace, object kind and request path
 * details, collected validation errors, and inherited message parameter setters. Each setter
 * returns the builder for chaining, and build produces the resulting RApiError.
 */
package com.syratec.ws.admin.rest.common.api.model.error;

import com.syratec.ws.admin.rest.common.api.model.RApiError;
import com.syratec.ws.admin.rest.resources.crud.domain.RestfulVccContext;

import lombok.NonNull;

import org.apache.commons.collections.CollectionUtils;

public interface RApiErrorBuilder extends RMessageParamsBuilder<RApiErrorBuilder> {

    RApiErrorBuilder entityId(String id);

    RApiErrorBuilder traceId(String traceId);

    RApiErrorBuilder entityName(String entityName);

    RApiErrorBuilder objectKind(String objectKind);

    RApiErrorBuilder requestPath(String path);

    /**
     * Builds the given validation error builder immediately and adds the result.
     */
    default RApiErrorBuilder addValidationError(@NonNull final RValidationErrorBuilder errorBuilder) {
        return addValidationError(errorBuilder.build());
    }

    /**
     * Turns a bare code into an error through the code's own build before adding it.
     */
    default RApiErrorBuilder addValidationError(@NonNull final RValidationErrorCode validationCode) {
        return addValidationError(validationCode.build());
    }

    RApiErrorBuilder addValidationError(RValidationError error);

    RApiError build();

    /**
     * Builds the error only to inspect it; when any validation errors exist it throws the
     * exception the context creates from this builder, and otherwise returns normally.
     */
    default void throwIfHasValidationErrors(RestfulVccContext context) {
        RApiError apiError = build();
        if (!CollectionUtils.isEmpty(apiError.getValidationErrors())) {
            throw context.knownErrorWithoutCause(this);
        }
    }
}
