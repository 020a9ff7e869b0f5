/*
 * Turns each OtherSettings validation error into an API validation error and passes it to the
 * ValidationErrorReporter given at construction, which is its only state.
 */
package com.syratec.ws.admin.rest.domainsettings.other.ungrouped.validation;

import com.syratec.junit.connect.Tested;
import com.syratec.ws.admin.rest.common.api.exceptionmapper.validation.ValidationErrorReporter;
import com.syratec.ws.admin.rest.common.api.model.error.RValidationError;
import com.syratec.ws.admin.rest.common.api.model.error.RValidationErrorCode;

@Tested
public class OtherSettingsToApiErrorVisitor implements OtherSettingsDomainError.OtherSettingsDomainErrorVisitor {

    private final ValidationErrorReporter errorConsumer;

    @Override
    public void visit(OtherSettingsDomainError.DisabledInternationalNumberFormatError e) {
        // Reported for the request as a whole, with no property attached.
        errorConsumer.reportError(
                RValidationError.builderForCode(RValidationErrorCode.OTHER_SETTINGS_DISABLED_INTERNATIONAL_NUMBER_FORMAT_CODES)
                        .build()
        );
    }

    @Override
    public void visit(OtherSettingsDomainError.UnknownCodeCountryError e) {
        // Attached to countryCodeId, the field behind the localization change that the validator
        // rejected.
        errorConsumer.reportErrorForProperty(
                ROtherSettingsProperty.COUNTRY_CODE_ID,
                RValidationErrorCode.OTHER_SETTINGS_UNKNOWN_COUNTRY_CODE_CODES
        );
    }

    @Override
    public void visit(OtherSettingsDomainError.InvalidTimeoutError e) {
        // The rejected timeout is the single message parameter, and this error is attached to
        // internalCallTimeout whichever timeout produced it.
        errorConsumer.reportErrorForProperty(
                ROtherSettingsProperty.INTERNAL_CALL_TIMEOUT,
                RValidationErrorCode.OTHER_SETTINGS_MAX_INTERNAL_CALL_TIMEOUT_CODES_1.paramValuesInOrder(e.getTimeout())
        );
    }

    public OtherSettingsToApiErrorVisitor(ValidationErrorReporter errorConsumer) {
        this.errorConsumer = errorConsumer;
    }
}
