/*
 * Checks campaign data for create and update requests and collects every problem as a
 * CampaignDomainError on a DomainValidationResult builder taken from the VccContext, instead of
 * stopping at the first failure. An update first requires the campaign-type flag bits to match the
 * stored campaign, then checks the recording flags, and then runs type-specific checks chosen by
 * flag bits 19, 27 and 28. Inbound checks also parse the serialized IVR schedule and check each
 * entry. A create request only checks the name.
 */
package com.syratec.ws.admin.rest.campaigns.validation;

import com.syratec.cc.interfaces.PDCampaignValue;
import com.syratec.inf.interfaces.CampaignFlagsUtil;
import com.syratec.ivr.scheduler.DateRange;
import com.syratec.ivr.scheduler.DaysOfWeek;
import com.syratec.ivr.scheduler.IvrSchedule;
import com.syratec.ivr.scheduler.ScheduleEntry;
import com.syratec.ivr.scheduler.ScheduleSerializer;
import com.syratec.ivr.scheduler.SpecificDate;
import com.syratec.ivr.scheduler.TimeInterval;
import com.syratec.util.FlagsUtil;
import com.syratec.ws.admin.rest.campaigns.model.RCampaignInfo;
import com.syratec.ws.admin.rest.common.services.crud.DomainValidationResult;
import com.syratec.ws.admin.rest.common.services.crud.VccNameValidator;
import com.syratec.ws.admin.rest.resources.crud.domain.VccContext;
import com.syratec.ws.validators.ObjectValidator;
import com.syratec.ws.validators.exceptions.ValidationException;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.xml.bind.JAXBException;

public class CampaignDomainValidator {

    /**
     * Held as a Provider, so the ObjectValidator instance is obtained through get() at the point
     * of each type-specific check.
     */
    private final Provider<ObjectValidator> objectValidatorProvider;

    private final VccNameValidator vccNameValidator;

    @Inject
    public CampaignDomainValidator(Provider<ObjectValidator> objectValidatorProvider, VccNameValidator vccNameValidator) {
        this.objectValidatorProvider = objectValidatorProvider;
        this.vccNameValidator = vccNameValidator;
    }

    /**
     * Returns one result holding the violations from both the type-identity check and the content
     * checks, so a caller sees a type change and content errors together.
     */
    public DomainValidationResult validateForUpdate(PDCampaignValue original, PDCampaignValue candidate, VccContext vccContext) {
        DomainValidationResult.DomainValidationResultBuilder validationBuilder = vccContext.getValidationResult();
        // Compares with the stored campaign before validating the candidate; the candidate is
        // still validated after a type-change violation is added.
        checkCampaignTypeIdentity(validationBuilder, original, candidate);
        doValidation(validationBuilder, candidate);
        return validationBuilder.build();
    }

    /**
     * Recording checks run for every candidate, while the else-if chain picks at most one type
     * check: with bits 19 and 27 both set, only the inbound check runs. With none of the three
     * bits set, only recording is checked.
     */
    private void doValidation(DomainValidationResult.DomainValidationResultBuilder validationBuilder, PDCampaignValue candidate) {
        validateRecordingSettings(validationBuilder, candidate);
        if (FlagsUtil.isSet(candidate.getFlags(), 19)) {
            validateInboundCampaign(validationBuilder, candidate);
        } else if (FlagsUtil.isSet(candidate.getFlags(), 27)) {
            validateOutboundCampaign(validationBuilder, candidate);
        } else if (FlagsUtil.isSet(candidate.getFlags(), 28)) {
            validateAutodialCampaign(validationBuilder, candidate);
        }
    }

    private void validateRecordingSettings(DomainValidationResult.DomainValidationResultBuilder validationBuilder, PDCampaignValue candidate) {
        long flags = candidate.getFlags();
        // Both checks inside this block apply only while bit 24 is clear, as the messages tie them
        // to Auto Record.
        if (!FlagsUtil.isSet(flags, 24)) {
            if (FlagsUtil.isSet(flags, 56)) {
                addViolation(validationBuilder, CampaignDomainError.recordingValidationException("User Can Control could be enabled only if Auto Record enabled"), candidate);
            }
            // Bit 66 is read through CampaignFlagsUtil on the whole candidate, not from the long
            // flags value read above.
            if (CampaignFlagsUtil.isSet(candidate, 66)) {
                addViolation(validationBuilder, CampaignDomainError.recordingValidationException("Record Queue callback could be enabled only if Auto Record enabled"), candidate);
            }
        }
        // Independent of bit 24: having bits 58 and 59 set together is rejected on its own.
        if (FlagsUtil.isSet(flags, 59) && FlagsUtil.isSet(flags, 58)) {
            addViolation(validationBuilder, CampaignDomainError.recordingValidationException("Both Record Agent and Record Calling Party on hold cannot be enabled"), candidate);
        }
    }

    private void validateInboundCampaign(DomainValidationResult.DomainValidationResultBuilder validationBuilder, PDCampaignValue candidate) {
        try {
            // A failure from the shared validator becomes a common violation carrying its message,
            // and the schedule checks below still run.
            objectValidatorProvider.get().validateInboundCampaign(candidate);
        } catch (ValidationException e) {
            addViolation(validationBuilder, CampaignDomainError.commonCampaignValidationException(e.getMessage()), candidate);
        }
        // A null or empty schedule string is reported without being parsed.
        if (candidate.getIvrSchedule() == null || candidate.getIvrSchedule().isEmpty()) {
            addViolation(validationBuilder, CampaignDomainError.emptySchedule(), candidate);
        } else {
            validateSchedules(validationBuilder, candidate);
        }
    }

    private void validateSchedules(DomainValidationResult.DomainValidationResultBuilder validationBuilder, PDCampaignValue candidate) {
        try {
            // Any JAXBException during parsing yields one cannot-read violation and no per-entry
            // checks.
            IvrSchedule ivrSchedule = ScheduleSerializer.getInstance()
                    .unmarshall(candidate.getIvrSchedule());
            // Each entry adds its own violations, so two entries without a script give two
            // violations.
            ivrSchedule.getEntries().forEach(scheduleEntry -> validateSchedules(validationBuilder, scheduleEntry, candidate));
        } catch (JAXBException e) {
            addViolation(validationBuilder, CampaignDomainError.cannotReadIvrScheduleException(), candidate);
        }

    }

    /**
     * Checks one schedule entry by its interval subtype, then checks the script for every entry
     * whatever its interval type.
     */
    private void validateSchedules(DomainValidationResult.DomainValidationResultBuilder validationBuilder, ScheduleEntry scheduleEntry, PDCampaignValue candidate) {
        TimeInterval interval = scheduleEntry.getInterval();
        if (interval instanceof DaysOfWeek) {
            DaysOfWeek daysOfWeek = (DaysOfWeek) interval;
            if (daysOfWeek.getDays() == null || daysOfWeek.getDays().isEmpty()) {
                addViolation(validationBuilder, CampaignDomainError.emptyDaysScheduleException(), candidate);
            }
        } else if (interval instanceof DateRange) {
            // The begin and end bounds must both be present, and begin must not be after end;
            // because after is strict, equal bounds pass.
            DateRange daysOfWeek = (DateRange) interval;
            if (daysOfWeek.getBeginTime() == null || daysOfWeek.getEndTime() == null) {
                addViolation(validationBuilder, CampaignDomainError.invalidTimeIntervalException(), candidate);
            } else {
                if (daysOfWeek.getBeginTime().after(daysOfWeek.getEndTime())) {
                    addViolation(validationBuilder, CampaignDomainError.invalidTimeIntervalException(), candidate);
                }
            }
        }
        // A SpecificDate without a date reports the same empty-days error as a DaysOfWeek with no
        // days.
        if (interval instanceof SpecificDate) {
            SpecificDate daysOfWeek = (SpecificDate) interval;
            if(daysOfWeek.getDate() == null){
                addViolation(validationBuilder, CampaignDomainError.emptyDaysScheduleException(), candidate);
            }
        }
        if (scheduleEntry.getScriptId() == null) {
            addViolation(validationBuilder, CampaignDomainError.ivrScriptIsNotSpecifiedException(), candidate);
        }
    }

    /**
     * Outbound checks consist only of the shared validator, with any failure turned into a common
     * violation.
     */
    private void validateOutboundCampaign(DomainValidationResult.DomainValidationResultBuilder validationBuilder, PDCampaignValue candidate) {
        try {
            objectValidatorProvider.get().validateOutboundCampaign(candidate);
        } catch (ValidationException e) {
            addViolation(validationBuilder, CampaignDomainError.commonCampaignValidationException(e.getMessage()), candidate);
        }

    }

    private void validateAutodialCampaign(DomainValidationResult.DomainValidationResultBuilder validationBuilder, PDCampaignValue candidate) {
        try {
            objectValidatorProvider.get().validateAutodialCampaign(candidate);
        } catch (ValidationException e) {
            addViolation(validationBuilder, CampaignDomainError.commonCampaignValidationException(e.getMessage()), candidate);
        }

    }

    /**
     * Only the name goes through VccNameValidator here; no flag, recording or schedule checks run
     * on create.
     */
    public DomainValidationResult validateForCreate(RCampaignInfo campaignInfo, VccContext vccContext) {
        DomainValidationResult.DomainValidationResultBuilder validationResult = vccContext.getValidationResult();
        vccNameValidator.validateName(campaignInfo.getName(), validationResult);
        return validationResult.build();
    }

    /**
     * Rejects an update that changes the type bits. For example, original with bit 19 set and
     * candidate with bit 27 set makes bit 19 differ, so one type-changed violation is added.
     */
    private void checkCampaignTypeIdentity(DomainValidationResult.DomainValidationResultBuilder builder, PDCampaignValue original, PDCampaignValue candidate) {
        long originalFlags = original.getFlags();
        long candidateFlags = candidate.getFlags();
        // Identical flags cannot differ in any type bit, so the per-bit comparison is skipped.
        if (originalFlags == candidateFlags) {
            return;
        }
        // Differences in other bits, such as only bit 24, add no violation here.
        if (!equalsFlags(originalFlags, candidateFlags, 27) ||
                !equalsFlags(originalFlags, candidateFlags, 19) ||
                !equalsFlags(originalFlags, candidateFlags, 28)) {
            addViolation(builder, CampaignDomainError.typeChangedException(), candidate);
        }
    }

    /**
     * True when the bit is set in both values or clear in both.
     */
    private boolean equalsFlags(long originalFlags, long candidateFlags, int param) {
        return FlagsUtil.isSet(originalFlags, param) == FlagsUtil.isSet(candidateFlags, param);
    }


    /**
     * Adds the error to the builder; the candidate argument is not read.
     */
    private static void addViolation(DomainValidationResult.DomainValidationResultBuilder builder, CampaignDomainError error, PDCampaignValue candidate) {
        builder.addViolation(error);
    }

    /**
     * Builds a result with one common campaign violation carrying the given message, for callers
     * that have only a message string.
     */
    public static DomainValidationResult toDomainError(String message, VccContext vccContext) {
        return vccContext.getValidationResult()
                .addViolation(CampaignDomainError.commonCampaignValidationException(message))
                .build();
    }
}
