/*
 * Turns outbound-settings domain errors into API validation errors by acting as the domain error's
 * visitor, with the visit overload picked by the error's concrete type. Every overload reports
 * through the one ValidationErrorReporter passed to the constructor. Only the threshold error is
 * tied to a field and carries values. The disabled-config error goes out with a null property, and
 * the two system-property errors go out as unexpected errors.
 */
package com.syratec.ws.admin.rest.domainsettings.outbound.model.validation;

import com.syratec.junit.connect.Tested;
import com.syratec.ws.admin.rest.common.api.exceptionmapper.validation.ValidationErrorReporter;
import com.syratec.ws.admin.rest.common.api.model.error.RValidationErrorCode;
import com.syratec.ws.admin.rest.domainsettings.outbound.domain.OutboundSettingsDomainError;

@Tested
public class OutboundSettingsToApiErrorTranslator implements OutboundSettingsDomainError.ErrorVisitor {

    private final ValidationErrorReporter errorReporter;

    @Override
    public void visit(OutboundSettingsDomainError.OutboundConfigIsDisabledException e) {
        // No field is named here: the property argument is null and only the fixed error code is
        // reported.
        errorReporter.reportErrorForProperty(null,
            RValidationErrorCode.OUTBOUND_SETTINGS_CANNOT_BE_CHANGED_BECAUSE_OUTBOUND_OR_AUTODIAL_CAMPAIGNS_DISABLED
        );
    }

    @Override
    public void visit(OutboundSettingsDomainError.AutoCallsThresholdIsOutOfRangeException e) {
        // The bounds become the message parameters in min-then-max order, and the offending number
        // is attached as the rejected value. For example, min 0, max 100 and actual 150 give
        // MUST_BE_IN_RANGE_2 with parameters (0, 100) and rejected value 150.
        errorReporter.reportErrorForProperty(ROutboundSettingsProperty.AUTO_CALLS_LINE_UTILIZATION_PERCENTAGE,
            RValidationErrorCode.MUST_BE_IN_RANGE_2.paramValuesInOrder(e.getMinAllowed(), e.getMaxAllowed()).rejectedValue(e.getActualNumber()));
    }

    @Override
    public void visit(OutboundSettingsDomainError.CannotChangeMaxOutboundCallsSystemPropertyException e) {
        // These system-property errors have no field error code, so the exception goes to
        // unexpectedError unchanged.
        errorReporter.unexpectedError(e);
    }

    @Override
    public void visit(OutboundSettingsDomainError.CannotChangeAutoCallsAllowedSystemPropertyException e) {
        errorReporter.unexpectedError(e);
    }

    public OutboundSettingsToApiErrorTranslator(ValidationErrorReporter errorReporter) {
        this.errorReporter = errorReporter;
    }
}
