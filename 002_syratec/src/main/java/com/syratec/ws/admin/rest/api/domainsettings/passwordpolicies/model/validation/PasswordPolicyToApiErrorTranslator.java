/*
 * Reports a password-policy domain error as a REST validation error tied to one request property.
 * It acts as a visitor over the domain error type. For each error kind it handles, it passes the
 * injected reporter a property path and an error code filled with values taken from the error.
 * Only the admin lockout authorization error is handled here.
 */
package com.syratec.ws.admin.rest.api.domainsettings.passwordpolicies.model.validation;

import com.syratec.junit.connect.Tested;
import com.syratec.ws.admin.rest.api.domainsettings.passwordpolicies.domain.PasswordPolicyDomainError;
import com.syratec.ws.admin.rest.common.api.exceptionmapper.validation.ValidationErrorReporter;
import com.syratec.ws.admin.rest.common.api.model.error.RValidationErrorCode;

@Tested
public class PasswordPolicyToApiErrorTranslator implements PasswordPolicyDomainError.PwdPolicyDomainErrorVisitor {

    private final ValidationErrorReporter errorReporter;

    public PasswordPolicyToApiErrorTranslator(ValidationErrorReporter errorReporter) {
        this.errorReporter = errorReporter;
    }

    @Override
    public void visit(PasswordPolicyDomainError.AdminLockoutPolicyChangeNotAuthorizedException e) {
        // The error is reported on the max admin login attempts field nested under user lockout.
        // The code's two parameters are the user name and then the required roles, in that order.
        errorReporter.reportErrorForProperty(
                RPasswordPolicyProperty.USER_LOCKOUT_MAX_ADMIN_LOGIN_ATTEMPTS,
                RValidationErrorCode.PWD_POLICY_MAX_INVALID_LOGIN_ATTEMPTS_FOR_ADMIN_UPDATE_NOT_AUTHORIZED_2
                        .paramValuesInOrder(e.getUserName(), e.getRequiredRoles()));
    }
}
