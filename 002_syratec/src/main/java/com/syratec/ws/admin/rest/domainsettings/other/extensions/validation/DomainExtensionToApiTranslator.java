/*
 * Turns domain extension errors into API errors by visiting them and passing the results to a
 * ValidationErrorReporter. Each ExtensionErrorCode maps to a validation error code, and an
 * out-of-range error becomes one error that lists the affected users and campaigns.
 */
package com.syratec.ws.admin.rest.domainsettings.other.extensions.validation;

import com.syratec.ws.admin.rest.common.api.exceptionmapper.validation.ValidationErrorReporter;
import com.syratec.ws.admin.rest.common.api.model.error.RApiErrorCode;
import com.syratec.ws.admin.rest.common.api.model.error.RValidationError;
import com.syratec.ws.admin.rest.common.api.model.error.RValidationErrorCode;

import java.util.Arrays;

public class DomainExtensionToApiTranslator implements DomainExtensionError.DomainExtensionErrorVisitor {

    private final ValidationErrorReporter errorConsumer;

    @Override
    public void visit(final DomainExtensionError.InvalidDomainExtensionException  exception) {
        // A null code would make this switch throw a NullPointerException before any case runs.
        switch (exception.getExtensionErrorCode()) {
            case INVALID_RANGE:
                errorConsumer.reportError(RValidationError.builderForCode(RValidationErrorCode.
                        EXTENSION_INVALID_RANGE).build());
                break;
            case INVALID_FORMAT:
                errorConsumer.reportError(RValidationError.builderForCode(RValidationErrorCode.
                        EXTENSION_INVALID_FORMAT).build());
                break;
            case LENGTH_TOO_LARGE:
                errorConsumer.reportError(RValidationError.builderForCode(RValidationErrorCode.
                        EXTENSION_LENGTH_TOO_LARGE).build());
                break;
            case LENGTH_TOO_SMALL:
                errorConsumer.reportError(RValidationError.builderForCode(RValidationErrorCode.
                        EXTENSION_LENGTH_TOO_SMALL).build());
                break;
            // Reached only by a constant with no case above, which is reported as an internal
            // server error and not as a validation error.
            default:
               errorConsumer.reportAsApiError(RApiErrorCode.SVC_INTERNAL_SERVER_ERROR);
            }

    }

    @Override
    public void visit(final DomainExtensionError.ExtensionsOutOfRangeDomainException exception) {
        // Both id lists are printed with Arrays.toString and passed in order, so users 3 and 7
        // with no campaigns give the parameters "[3, 7]" and "[]".
        errorConsumer.reportError(RValidationErrorCode.EXTENSION_OUT_OF_RANGE_2
                .paramValuesInOrder(Arrays.toString( exception.getUsers().toArray())
                        , Arrays.toString(exception.getCampaigns().toArray()))
                .build());
    }

    public DomainExtensionToApiTranslator(ValidationErrorReporter errorConsumer) {
        this.errorConsumer = errorConsumer;
    }
}
