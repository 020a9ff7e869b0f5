/*
 * Defines a sink for validation and API errors in which implementers supply only reportError and
 * reportAsApiError(RApiError), while every default method converts its input into one of those two
 * objects and forwards it. Property-level errors pass through reportErrorForProperty, which stamps
 * the property path on the error before it is reported. Builders and codes are built into finished
 * errors first.
 */
package com.syratec.ws.admin.rest.common.api.exceptionmapper.validation;

import com.syratec.ws.admin.rest.common.api.model.IRestProperty;
import com.syratec.ws.admin.rest.common.api.model.RApiError;
import com.syratec.ws.admin.rest.common.api.model.error.RApiErrorBuilder;
import com.syratec.ws.admin.rest.common.api.model.error.RApiErrorCode;
import com.syratec.ws.admin.rest.common.api.model.error.RValidationError;
import com.syratec.ws.admin.rest.common.api.model.error.RValidationErrorBuilder;
import com.syratec.ws.admin.rest.common.api.model.error.RValidationErrorCode;

/**
 * Interface for reporting errors encountered during domain object processing
 */
public interface ValidationErrorReporter {

    void reportError(RValidationError error);

    default void reportErrorForProperty(IRestProperty iRestProperty, RValidationErrorBuilder errorBuilder) {
        reportErrorForProperty(iRestProperty, errorBuilder.build());
    }
    default void reportErrorForProperty(IRestProperty iRestProperty, RValidationErrorCode errCode) {
        // The code is cast, not converted, so it must itself be an RValidationErrorBuilder or a
        // ClassCastException is thrown; the builder overload then builds it.
        reportErrorForProperty(iRestProperty, (RValidationErrorBuilder) errCode);
    }

    default void reportErrorForProperty(IRestProperty iRestProperty, RValidationError rValidationError) {
        String propertyPath = null;
        if (iRestProperty != null) {
            propertyPath = iRestProperty.getPath();
        }
        // A null property leaves the path null, and any path already on the error is overwritten.
        rValidationError.setPropertyPath(propertyPath);
        reportError(rValidationError);
    }

    default void reportGenericErrorFromException(Exception e) {
        // Only the exception message is kept, with two null format parameters.
        reportError(RValidationError.generic(e.getMessage(), null, null));
    }

    default void reportGenericErrorMessage(String message, Object... params) {
        reportError(RValidationError.generic(message, params));
    }

    default void reportGenericErrorForProperty(IRestProperty iRestProperty, String message, Object... params) {
        reportErrorForProperty(iRestProperty, RValidationError.generic(message, params));
    }

    void reportAsApiError(RApiError apiError);

    default void reportAsApiError(RApiErrorBuilder apiErrorBuilder) {
        reportAsApiError(apiErrorBuilder.build());
    }

    default void reportAsApiError(RApiErrorCode errorCode) {
        reportAsApiError(errorCode.toErrorBuilder());
    }

    default void unexpectedError(Exception ex) {
        reportAsApiError(RApiError.fromThrowable(ex));
    }

    class BlockerError extends RuntimeException {
        private static final long serialVersionUID = 9034808654020657545L;
    }

}
