/*
 * Visits ColdTransferDomainError values and reports each one to the API layer as an
 * RValidationError through the ValidationErrorReporter it was given.
 */
package com.syratec.ws.admin.rest.domainsettings.other.coldtransfer.validation;

import com.syratec.ws.admin.rest.common.api.exceptionmapper.validation.ValidationErrorReporter;
import com.syratec.ws.admin.rest.common.api.model.error.RValidationError;
import com.syratec.ws.admin.rest.common.api.model.error.RValidationErrorCode;

public class ColdTransferToApiErrorVisitor implements ColdTransferDomainError.ColdTransferDomainErrorVisitor {
    private final ValidationErrorReporter errorConsumer;

    @Override
    public void visit(ColdTransferDomainError.InvalidTransferTimeoutOutOfRange e) {
        // The error uses code MUST_BE_IN_RANGE_2, with the lower bound 0 and the upper bound
        // 3599000 given in that order. Both bounds are fixed here rather than read from e.
        errorConsumer.reportError(
                RValidationError
                        .builderForCode(RValidationErrorCode.MUST_BE_IN_RANGE_2)
                        .paramValuesInOrder(
                                0, 3599000
                        )
                        .build()
        );
    }

    /**
     * The reporter is supplied by the caller, and every visit sends its error to it.
     */
    public ColdTransferToApiErrorVisitor(ValidationErrorReporter errorConsumer) {
        this.errorConsumer = errorConsumer;
    }
}
