/*
 * Turns each ANI settings domain error into a validation error tied to the REST property it
 * concerns, by implementing the domain error's visitor. Each visit overload picks the target
 * property and the error code, fills the code's parameters from the exception or from other
 * property constants, and passes both to the injected reporter. The reporter is the only state,
 * and nothing is returned, so callers read the collected errors from the reporter after visiting.
 */
package com.syratec.ws.admin.rest.domainsettings.ani.model.validation;

import static com.syratec.ws.admin.rest.common.api.model.error.RValidationErrorCode.ANI_SETTINGS_CANNOT_ENABLE_ANI_GROUP_MAPPING_FOR_MANUAL_CALLS_WHEN_ANI_GROUP_IS_NOT_SET_2;
import static com.syratec.ws.admin.rest.common.api.model.error.RValidationErrorCode.INVALID_PHONE_NUMBER_FORMAT;
import static com.syratec.ws.admin.rest.common.api.model.error.RValidationErrorCode.PROPERTY_REFERENCE_NOT_FOUND_2;
import static com.syratec.ws.admin.rest.domainsettings.ani.model.validation.RAniSettingsProperty.BASIC_CALLS_ANI_GROUP_REF;
import static com.syratec.ws.admin.rest.domainsettings.ani.model.validation.RAniSettingsProperty.BASIC_CALLS_USE_ANI_GROUP_MAPPING_FOR_MANUAL_CALLS;
import static com.syratec.ws.admin.rest.domainsettings.ani.model.validation.RAniSettingsProperty.DEFAULT_ANI;
import static com.syratec.ws.admin.rest.domainsettings.ani.model.validation.RAniSettingsProperty.DEFAULT_DID_ANI;
import static com.syratec.ws.admin.rest.domainsettings.ani.model.validation.RAniSettingsProperty.MANUAL_CALLS_ANI_GROUP_REF;

import com.syratec.junit.connect.Tested;
import com.syratec.ws.admin.rest.common.api.exceptionmapper.validation.ValidationErrorReporter;
import com.syratec.ws.admin.rest.common.api.model.RObjectKind;
import com.syratec.ws.admin.rest.domainsettings.ani.domain.AniSettingsDomainError;

import lombok.RequiredArgsConstructor;

@Tested
@RequiredArgsConstructor
public class AniSettingsToApiErrorTranslator implements AniSettingsDomainError.ErrorVisitor {

    private final ValidationErrorReporter errorReporter;


    @Override
    public void visit(AniSettingsDomainError.BadAniException e) {
        // The rejected value is the ANI string carried by the exception, so the client sees
        // exactly which input failed the phone-number format check.
        errorReporter.reportErrorForProperty(DEFAULT_ANI, INVALID_PHONE_NUMBER_FORMAT.rejectedValue(e.getBadAni()));
    }

    @Override
    public void visit(AniSettingsDomainError.BadDidAniException e) {
        errorReporter.reportErrorForProperty(DEFAULT_DID_ANI, INVALID_PHONE_NUMBER_FORMAT.rejectedValue(e.getBadDidAni()));
    }

    @Override
    public void visit(AniSettingsDomainError.ApplyToManualCallsEnabledWhileNoAniGroupSetException e) {
        // The error is pinned to the manual-calls flag rather than the missing group reference,
        // and both property constants are passed in order, the flag first and then the group
        // reference, to fill the code's two parameters.
        errorReporter.reportErrorForProperty(BASIC_CALLS_USE_ANI_GROUP_MAPPING_FOR_MANUAL_CALLS,
                ANI_SETTINGS_CANNOT_ENABLE_ANI_GROUP_MAPPING_FOR_MANUAL_CALLS_WHEN_ANI_GROUP_IS_NOT_SET_2
                        .paramValuesInOrder(BASIC_CALLS_USE_ANI_GROUP_MAPPING_FOR_MANUAL_CALLS, BASIC_CALLS_ANI_GROUP_REF));
    }

    @Override
    public void visit(AniSettingsDomainError.CannotFindAniGroupForManualCallsException e) {
        // Parameters are the object kind and then the unresolved group id; this overload and the
        // next differ only in which reference property receives the error.
        errorReporter.reportErrorForProperty(MANUAL_CALLS_ANI_GROUP_REF,
                PROPERTY_REFERENCE_NOT_FOUND_2.paramValuesInOrder(RObjectKind.ANI_GROUP, e.getAniGroupId()));
    }

    @Override
    public void visit(AniSettingsDomainError.CannotFindAniGroupForBasicCallsException e) {
        errorReporter.reportErrorForProperty(BASIC_CALLS_ANI_GROUP_REF,
                PROPERTY_REFERENCE_NOT_FOUND_2.paramValuesInOrder(RObjectKind.ANI_GROUP, e.getAniGroupId()));
    }
}
