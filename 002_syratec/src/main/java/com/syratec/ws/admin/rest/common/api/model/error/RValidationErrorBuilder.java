/*
 * Fluent contract for building an RValidationError, adding rejected value and property path to the
 * inherited parameter methods; build() ends the chain.
 */
package com.syratec.ws.admin.rest.common.api.model.error;

import com.syratec.ws.admin.rest.common.api.model.IRestProperty;

public interface RValidationErrorBuilder extends RMessageParamsBuilder<RValidationErrorBuilder> {

    /**
     * Populates values string representation of [objectToStringify] value to send to client
     */
    RValidationErrorBuilder rejectedValue(Object objectToStringify);

    /**
     * Shortcut that takes the path from a property descriptor.
     */
    default RValidationErrorBuilder property(IRestProperty property) {
        return propertyPath(property.getPath());
    }

    RValidationErrorBuilder propertyPath(String propertyPath);

    RValidationError build();
}
