/*
 * Turns each Velocify domain error into an API validation error through the visitor, reporting it
 * against the matching settings property with the MUST_NOT_BE_EMPTY code.
 */
package com.syratec.ws.admin.rest.domainsettings.velocify.validation;

import com.syratec.junit.connect.Tested;
import com.syratec.ws.admin.rest.common.api.exceptionmapper.validation.ValidationErrorReporter;
import com.syratec.ws.admin.rest.common.api.model.error.RValidationErrorCode;

@Tested
public class VelocifySettingsToApiErrorTranslator implements VelocifyDomainError.VelocifyDomainErrorVisitor {

    /**
     * Receives every reported error, and the translator keeps no other state.
     */
    private final ValidationErrorReporter errorReporter;

    @Override
    public void visit(VelocifyDomainError.UsernameCannotBeEmpty e) {
        // Links the empty-username domain error to the USERNAME property, so the API error points
        // at the username field.
        errorReporter.reportErrorForProperty(
                RVelocifySettingsProperty.USERNAME, RValidationErrorCode.MUST_NOT_BE_EMPTY);
    }

    @Override
    public void visit(VelocifyDomainError.PasswordCannotBeEmpty e) {
        errorReporter.reportErrorForProperty(
                RVelocifySettingsProperty.PASSWORD, RValidationErrorCode.MUST_NOT_BE_EMPTY);
    }

    public VelocifySettingsToApiErrorTranslator(ValidationErrorReporter errorReporter) {
        this.errorReporter = errorReporter;
    }

}
