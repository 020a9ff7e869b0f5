/*
 * Turns each kind of campaign domain error into a report on a ValidationErrorReporter, with one
 * visit overload per error kind. Eight kinds become field-style validation errors built from an
 * RValidationErrorCode; some of these pass the error message as their single parameter. The
 * remaining five are reported as API errors through an RApiErrorCode with no parameters. The
 * visitor holds no state beyond the reporter it writes to.
 */
package com.syratec.ws.admin.rest.campaigns.validation;

import com.syratec.ws.admin.rest.common.api.exceptionmapper.validation.ValidationErrorReporter;
import com.syratec.ws.admin.rest.common.api.model.error.RApiErrorCode;
import com.syratec.ws.admin.rest.common.api.model.error.RValidationError;
import com.syratec.ws.admin.rest.common.api.model.error.RValidationErrorCode;

/**
 * Each visit call reports exactly one error to the reporter given at construction.
 */
public class CampaignToApiErrorVisitor implements CampaignDomainError.CampaignDomainErrorVisitor {
    private final ValidationErrorReporter errorConsumer;

    public CampaignToApiErrorVisitor(ValidationErrorReporter errorConsumer) {
        this.errorConsumer = errorConsumer;
    }

    @Override
    public void visit(CampaignDomainError.CommonCampaignValidationException error) {
        errorConsumer.reportError(RValidationError.builderForCode(RValidationErrorCode.CAMPAIGN_COMMON_ERROR_1)
                .paramValuesInOrder(error.getMessage())
                .build());
    }

    /**
     * A type change is reported under the same common code as other common errors, so only the
     * message text tells the two apart.
     */
    @Override
    public void visit(CampaignDomainError.CampaignTypeChangedException error) {
        errorConsumer.reportError(RValidationError.builderForCode(RValidationErrorCode.CAMPAIGN_COMMON_ERROR_1)
                .paramValuesInOrder(error.getMessage())
                .build());
    }

    /**
     * Schedule errors carry no parameters; the code alone identifies the problem.
     */
    @Override
    public void visit(CampaignDomainError.EmptyScheduleException error) {
        errorConsumer.reportError(RValidationError.builderForCode(RValidationErrorCode.CAMPAIGN_EMPTY_SCHEDULE)
                .build());
    }

    @Override
    public void visit(CampaignDomainError.CannotReadIvrScheduleException error) {
        errorConsumer.reportError(RValidationError.builderForCode(RValidationErrorCode.CAMPAIGN_CANNOT_READ_SCHEDULE)
                .build());
    }

    @Override
    public void visit(CampaignDomainError.EmptyDaysScheduleException error) {
        errorConsumer.reportError(RValidationError.builderForCode(RValidationErrorCode.CAMPAIGN_SCHEDULE_EMPTY_DAYS)
                .build());
    }

    @Override
    public void visit(CampaignDomainError.InvalidTimeIntervalException error) {
        errorConsumer.reportError(RValidationError.builderForCode(RValidationErrorCode.CAMPAIGN_SCHEDULE_INVALID_TIME_INTERVAL)
                .build());
    }

    @Override
    public void visit(CampaignDomainError.IvrScriptIsNotSpecifiedException error) {
        errorConsumer.reportError(RValidationError.builderForCode(RValidationErrorCode.CAMPAIGN_SCHEDULE_IVR_SCRIPT_NOT_SPECIFIED)
                .build());
    }

    /**
     * Recording errors keep their message as a parameter, since several different recording rules
     * share this one code.
     */
    @Override
    public void visit(CampaignDomainError.RecordingValidationException error) {
        errorConsumer.reportError(RValidationError.builderForCode(RValidationErrorCode.CAMPAIGN_RECORDING_1)
                .paramValuesInOrder(error.getMessage())
                .build());
    }

    /**
     * Maintenance mode and the four kinds below are reported through reportAsApiError with only an
     * API code, not as validation errors.
     */
    @Override
    public void visit(CampaignDomainError.MaintenanceModeStartedException error) {
        errorConsumer.reportAsApiError(RApiErrorCode.CAMPAIGN_MAINTENANCE_MODE_STARTED);
    }

    @Override
    public void visit(CampaignDomainError.IllegalCampaignStateException error) {
        errorConsumer.reportAsApiError(RApiErrorCode.CAMPAIGN_ILLEGAL_CAMPAIGN_STATE);
    }

    @Override
    public void visit(CampaignDomainError.AutodialCampaignSuppressedException error) {
        errorConsumer.reportAsApiError(RApiErrorCode.CAMPAIGN_AUTODIAL_CAMPAIGN_SUPPRESSED);
    }

    @Override
    public void visit(CampaignDomainError.ProhibitedDialingModeException error) {
        errorConsumer.reportAsApiError(RApiErrorCode.CAMPAIGN_PROHIBITED_DIALING_MODE);
    }

    @Override
    public void visit(CampaignDomainError.MaxRunningCampaignsException error) {
        errorConsumer.reportAsApiError(RApiErrorCode.CAMPAIGN_MAX_RUNNING_CAMPAIGNS);
    }
}
