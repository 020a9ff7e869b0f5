/*
 * Converts campaign-settings domain validation errors into REST validation errors. Each visit
 * method handles one domain error kind and reports it, through the injected
 * ValidationErrorReporter, against the matching RCampaignSettingsProperty with an error code, its
 * message parameters and the rejected value.
 */
package com.syratec.ws.admin.rest.domainsettings.campaign.model.validation;

import com.syratec.junit.connect.Tested;
import com.syratec.ws.admin.rest.common.api.exceptionmapper.validation.ValidationErrorReporter;
import com.syratec.ws.admin.rest.common.api.model.RObjectKind;
import com.syratec.ws.admin.rest.common.api.model.error.RValidationErrorCode;
import com.syratec.ws.admin.rest.domainsettings.campaign.domain.CampaignSettingsDomainError;

import lombok.RequiredArgsConstructor;

@Tested
@RequiredArgsConstructor
public class CampaignSettingsToApiErrorTranslator implements CampaignSettingsDomainError.ErrorVisitor {
    /**
     * Receives every report; the translator holds no other state.
     */
    private final ValidationErrorReporter errorConsumer;

    @Override
    public void visit(CampaignSettingsDomainError.DefaultCampaignForManualCallsDoesNotExistException e) {
        // The campaign id is used twice: as the second message parameter after the object kind,
        // and as the rejected value. The client can then see which reference could not be
        // resolved.
        errorConsumer.reportErrorForProperty(
                RCampaignSettingsProperty.DEFAULT_CAMPAIGN_FOR_MANUAL_CALLS,
                RValidationErrorCode.PROPERTY_REFERENCE_NOT_FOUND_2
                        .paramValuesInOrder(RObjectKind.CAMPAIGN, e.getCampaignId())
                        .rejectedValue(e.getCampaignId()));
    }

    @Override
    public void visit(CampaignSettingsDomainError.GracefulAgentStateTransitionTimeoutOutOfRangeException e) {
        // The bounds 1 and 59 are fixed here rather than read from the exception, so they only
        // describe the allowed range in the message. Only the rejected timeout comes from the
        // error.
        errorConsumer.reportErrorForProperty(
                RCampaignSettingsProperty.AGENT_STATE_TRANSITION_DELAY_SEC,
                RValidationErrorCode.MUST_BE_IN_RANGE_2
                        .paramValuesInOrder(1, 59)
                        .rejectedValue(e.getBadTimeout()));
    }
}
