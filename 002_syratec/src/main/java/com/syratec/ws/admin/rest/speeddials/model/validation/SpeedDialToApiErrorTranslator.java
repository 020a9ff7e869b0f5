/*
 * Turns each speed dial domain error into a property-level validation error by visiting it and
 * reporting to the injected ValidationErrorReporter. Code conflicts are reported against CODE, and
 * phone number problems against PHONE_NUMBER.
 */
package com.syratec.ws.admin.rest.speeddials.model.validation;

import com.syratec.junit.connect.Tested;
import com.syratec.ws.admin.rest.common.api.exceptionmapper.validation.ValidationErrorReporter;
import com.syratec.ws.admin.rest.common.api.model.error.RValidationErrorCode;
import com.syratec.ws.admin.rest.speeddials.domain.SpeedDialDomainError;

@Tested
public class SpeedDialToApiErrorTranslator implements SpeedDialDomainError.SpeedDialDomainErrorVisitor {

    /**
     * Receives every error produced by the four visit methods.
     */
    private final ValidationErrorReporter errorReporter;

    /* ~~~~~~~~~~~ Visitor implementation ~~~~~~~~~~~ */

    @Override
    public void visit(SpeedDialDomainError.SpeedDialCodeAlreadyExistsException errorDetails) {
        // The duplicate code fills the message's single parameter and is also echoed as the
        // rejected value.
        errorReporter.reportErrorForProperty(RSpeedDialProperty.CODE,
                RValidationErrorCode.SPEED_DIAL_DUPLICATE_CODE_1.paramValuesInOrder(errorDetails.getDuplicateSpeedDialCode())
                        .rejectedValue(errorDetails.getDuplicateSpeedDialCode()));
    }

    @Override
    public void visit(SpeedDialDomainError.SpeedDialNumberAlreadyExistsException errorDetails) {
        errorReporter.reportErrorForProperty(RSpeedDialProperty.PHONE_NUMBER,
                RValidationErrorCode.SPEED_DIAL_DUPLICATE_PHONE_NUMBER_1.paramValuesInOrder(errorDetails.getDuplicatePhoneNumber())
                        .rejectedValue(errorDetails.getDuplicatePhoneNumber()));
    }

    @Override
    public void visit(SpeedDialDomainError.SpeedDialCodeCannotBeChangedException errorDetails) {
        // This error has no message parameters; only the attempted new code is reported as
        // rejected.
        errorReporter.reportErrorForProperty(RSpeedDialProperty.CODE,
                RValidationErrorCode.PROPERTY_CANNOT_BE_UPDATED_ONCE_CREATED.rejectedValue(errorDetails.getCandidateCode()));
    }

    @Override
    public void visit(SpeedDialDomainError.InvalidPhoneNumberFormatException errorDetails) {
        // Only the offending number is attached, as the rejected value.
        errorReporter.reportErrorForProperty(RSpeedDialProperty.PHONE_NUMBER,
                RValidationErrorCode.INVALID_PHONE_NUMBER_FORMAT.rejectedValue(errorDetails.getBadPhoneNumber()));
    }

    public SpeedDialToApiErrorTranslator(ValidationErrorReporter errorReporter) {
        this.errorReporter = errorReporter;
    }

}
