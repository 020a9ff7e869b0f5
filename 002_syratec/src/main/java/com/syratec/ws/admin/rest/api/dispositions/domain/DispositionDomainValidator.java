package com.syratec.ws.admin.rest.api.dispositions.domain;

import com.syratec.cc.interfaces.AnsMachineTimeoutIsInvalidException;
import com.syratec.cc.interfaces.BothIVRAndPromptAreSpecifiedInDispoException;
import com.syratec.cc.interfaces.DispositionAlreadyExistsException;
import com.syratec.cc.interfaces.DispositionAttributes;
import com.syratec.cc.interfaces.DispositionTypeChangeException;
import com.syratec.cc.interfaces.IVRScriptNotFoundException;
import com.syratec.cc.interfaces.IvrScriptLightValue;
import com.syratec.cc.interfaces.PDDispositionFullValue;
import com.syratec.cc.interfaces.PhoneUtils;
import com.syratec.cc.interfaces.PromptLightValue;
import com.syratec.cc.interfaces.PromptNotFoundException;
import com.syratec.cc.interfaces.SystemDispositionAttributes;
import com.syratec.inf.fileTransfer.common.FTCredentials;
import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.ivr.common.ScriptException;
import com.syratec.util.FlagsUtil;
import com.syratec.util.StrUtils;
import com.syratec.ws.admin.rest.api.export.common.domain.FTCredentialsDomainValidator;
import com.syratec.ws.admin.rest.common.services.crud.DomainValidationResult;
import com.syratec.ws.admin.rest.common.services.crud.VccNameValidator;
import com.syratec.ws.admin.rest.common.services.crud.errors.DomainError;
import com.syratec.ws.admin.rest.resources.crud.domain.VccContext;
import com.syratec.ws.validators.CommonValidators;
import com.syratec.ws.validators.ObjectValidator;
import com.syratec.ws.validators.ValueNames;
import com.syratec.ws.validators.exceptions.ValidationException;

import java.util.Arrays;
import java.util.Collection;
import java.util.EnumSet;
import java.util.Objects;
import java.util.function.Predicate;

import javax.inject.Inject;
import javax.inject.Provider;

import lombok.NonNull;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringUtils;

@SuppressWarnings({"SameParameterValue"})
public class DispositionDomainValidator {
    // Empty sentinel values: a voice-message prompt or IVR script that matches one of these is
    // treated as requested but with nothing chosen.
    public static final PromptLightValue PROMPT_NULL_OBJECT = new PromptLightValue();
    public static final IvrScriptLightValue IVR_SCRIPT_NULL_OBJECT = new IvrScriptLightValue();

    private final VccNameValidator vccNameValidator;
    private final Provider<PhoneUtils.NumberFormat> numberFormatProvider;
    private final FTCredentialsDomainValidator ftCredentialsDomainValidator;

    // Lombok's @NonNull makes a null argument fail with a NullPointerException at construction, so
    // the three collaborators are never null. The generated builder is an alternative to
    // injection.
    @Inject
    @lombok.Builder
    public DispositionDomainValidator(@NonNull VccNameValidator vccNameValidator,
                                      @NonNull Provider<PhoneUtils.NumberFormat> numberFormatProvider,
                                      @NonNull FTCredentialsDomainValidator ftCredentialsDomainValidator) {
        this.vccNameValidator = vccNameValidator;
        this.numberFormatProvider = numberFormatProvider;
        this.ftCredentialsDomainValidator = ftCredentialsDomainValidator;
    }

    public DomainValidationResult validateForCreate(PDDispositionFullValue disp, VccContext context) {
        final DomainValidationResult.DomainValidationResultBuilder validationResult = context.getValidationResult();
        vccNameValidator.validateName(disp.getName(), validationResult);

        // Flag bits are read with FlagsUtil.isSet, and each check below that looks at them adds
        // its own violation, so one request can report several problems.
        long flags = disp.getFlags();
        // A worksheet or section of a worksheet can't be required and blocked at the same time!
        if (FlagsUtil.isSet(flags, 21) &&
                FlagsUtil.isSet(flags, 35)) {
            validationResult.addViolation(DispositionDomainError.worksheetFlagCannotBeBothRequiredAndForbidden());
        }

        // the number for transfers and conferences is checked only when that option is enabled
        if (FlagsUtil.isSet(flags, 36)) {
            PhoneUtils.NumberFormat numberFormat = numberFormatProvider.get();
            String number = disp.getNumberForTransfersAndConferences();
            // A blank number passes even when the option is on. Only a non-blank value is parsed
            // against the current number format.
            if (!StrUtils.isBlank(number) && !PhoneUtils.Dnis.isValid(number, numberFormat)) {
                validationResult.addViolation(DispositionDomainError.invalidNumberForTransfersAndConferences(number));
            }
        }

        String description = disp.getDescription();
        if (!StringUtils.isBlank(description)) {
            try {
                // A 251-character description fails here and is reported with its length 251 and
                // the limit 250. A blank description skips the check.
                CommonValidators.checkMaxLength(description, ValueNames.DISPOSITION_DESCRIPTION, 250);
            } catch (ValidationException e) {
                validationResult.addViolation(DomainError.descriptionTooLong(e, description.length(), 250));
            }
        }

        // Unlike the other checks, a type that can't be resolved from the flags throws a server
        // error instead of adding a violation, because the type-specific checks below depend on
        // it.
        DispositionAttributes.DispositionType dispositionType = DispositionAttributes.DispositionType.getDispositionType(disp.getFlags());
        if (dispositionType == null) {
            throw context.serverError("cannot resolve disposition type from domain flags [%d]", disp.getFlags());
        }

        // depending on type, we validate the (data-related) parameters provided in the request
        if (DispositionAttributes.DispositionType.REDIAL.equals(dispositionType)) {
            validateRedialParams(disp, validationResult);
        } else if (DispositionAttributes.DispositionType.DND.equals(dispositionType)) {
            validateDndParams(disp, validationResult);
        }

        // Flag 16 needs at least one e-mail address and flag 17 at least one user key. A null or
        // empty array counts as missing.
        if (FlagsUtil.isSet(disp.getFlags(), 16) &&
                ArrayUtils.isEmpty(disp.getPDEmails())) {
            validationResult.addViolation(DispositionDomainError.noEmailAddressesToSendNotification());
        }
        if (FlagsUtil.isSet(disp.getFlags(), 17) &&
                ArrayUtils.isEmpty(disp.getUserKeys())) {
            validationResult.addViolation(DispositionDomainError.noUsersToSendImNotification());
        }
        if (FlagsUtil.isSet(disp.getFlags(), 33) //if Upload is enabled
        ) {
            // Recording upload, flag 33, requires file-transfer credentials, which are then
            // checked by the shared credentials validator.
            validateCallRecordings(disp.getFtCredentials(), validationResult);
        }

        PromptLightValue playPrompt = disp.getPromptForLeaveVoiceMessage();
        IvrScriptLightValue playIvr = disp.getIvrForLeaveVoiceMessage();

        // Choosing both a prompt and an IVR script is reported once, and then the sentinel checks
        // are skipped. Otherwise a prompt matching the empty sentinel is reported first, so at
        // most one voice-message violation is added.
        if (playPrompt != null && playIvr != null) {
            validationResult.addViolation(DispositionDomainError.cannotSelectToPlayBothPromptAndIvr());
        } else if (PROMPT_NULL_OBJECT.isIdentical(playPrompt)) {
            validationResult.addViolation(new DispositionDomainError.PlayPromptForVoiceMessageRequestedButNotSet());
        } else if (IVR_SCRIPT_NULL_OBJECT.equals(playIvr)) {
            validationResult.addViolation(new DispositionDomainError.PlayIvrForVoiceMessageRequestedButNotSet());
        }

        return validationResult.build();
    }

    // A missing credentials object produces a single violation and returns early. Otherwise each
    // error from the credentials validator is wrapped as a separate disposition violation.
    private void validateCallRecordings(FTCredentials ftCredentials, DomainValidationResult.DomainValidationResultBuilder validationResult) {
        if (ftCredentials == null) {
            validationResult.addViolation(DispositionDomainError.noFileTransferCredentialsProvided());
            return;
        }

        ftCredentialsDomainValidator.validate(ftCredentials).forEach(
                error -> validationResult.addViolation(DispositionDomainError.badFTCredentials(error)));
    }


    /**
     * Not used for non-REDIAL dispositions;
     */
    public void validateRedialParams(PDDispositionFullValue disp, DomainValidationResult.DomainValidationResultBuilder validationResult) {
        // ignore all redial params if the flag is not set
        if (!FlagsUtil.isSet(disp.getFlags(), 25)) return;

        // validate REDIAL attempts: 1..99
        try {
            // Attempts must lie in 1..99. For example, 0 or 100 adds a violation that carries the
            // given value and both bounds.
            CommonValidators.checkRange(disp.getAttempts(), ValueNames.DISPOSITION_ATTEMPTS, (byte) 1, (byte) 99);
        } catch (ValidationException ex) {
            validationResult.addViolation(DispositionDomainError.numberOfAttemptsNotInAValidRange(
                    disp.getAttempts(), 1, 99));
        }
        // validate REDIAL timeout
        if (!isValidTimeout(disp.getTimeout())) {
            // The timeout uses the shared disposition timer bounds from ObjectValidator, and the
            // violation reports the value together with both bounds.
            validationResult.addViolation(DispositionDomainError.redialTimeoutIsNotInValidRange(disp.getTimeout(),
                    ObjectValidator.DISPOSITION_MIN_TIMER_VALUE.getValue(),
                    ObjectValidator.DISPOSITION_MAX_TIMER_VALUE.getValue()));
        }
    }

    /**
     * Not used for non-DND dispositions;
     */
    public void validateDndParams(PDDispositionFullValue disp, DomainValidationResult.DomainValidationResultBuilder validationResult) {
        // DND timeout checks apply only when flag 24 is set, just as redial checks need flag 25.
        if (!FlagsUtil.isSet(disp.getFlags(), 24)) return;

        // validate DND timeout (when to reactivate)
        if (!isValidTimeout(disp.getTimeout())) {
            validationResult.addViolation(DispositionDomainError.reactivationTimeoutIsNotInValidRange(disp.getTimeout(),
                    ObjectValidator.DISPOSITION_MIN_TIMER_VALUE.getValue(),
                    ObjectValidator.DISPOSITION_MAX_TIMER_VALUE.getValue()));
        }
    }

    // Turns the range check's ValidationException into a boolean, so that redial and DND can each
    // report their own error type for the same bounds.
    private static boolean isValidTimeout(long timeout) {
        try {
            CommonValidators.checkRange(timeout, ValueNames.DISPOSITION_REACTIVATION_REDIAL_TIMER,
                    ObjectValidator.DISPOSITION_MIN_TIMER_VALUE.getValue(),
                    ObjectValidator.DISPOSITION_MAX_TIMER_VALUE.getValue());
            return true;
        } catch (ValidationException ex) {
            //ignore
            return false;
        }
    }

    // The allowed disposition types come from the original's system result. An empty or null
    // collection means the disposition is not editable at all, and only that one violation is
    // recorded.
    public DomainValidationResult validateForUpdate(PDDispositionFullValue origDisp, PDDispositionFullValue disp, VccContext vccContext) {
        final DomainValidationResult.DomainValidationResultBuilder validationResult = vccContext.getValidationResult();
        final Collection<DispositionAttributes.DispositionType> dispTypes = SystemDispositionAttributes.getAllowedDispositionType(origDisp.getSystemResult());

        if (CollectionUtils.isEmpty(dispTypes)) {
            validationResult.addViolation(SystemDispositionError.cannotBeEdited(origDisp.getSystemResult(), (NamedIdObject) origDisp));

        } else {
            // The create-time checks are applied to the new value and merged into this result
            // before any comparison with the original.
            validationResult.addValidationResult(validateForCreate(disp, vccContext));
            if (!Objects.equals(origDisp.isSystem(), disp.isSystem())) {
                // A change to the system flag throws at once instead of being collected, so none
                // of the comparison rules below run for that request.
                throw vccContext.validationError(DispositionDomainError.cannotChangeSystemFlag());
            }

            long origFlags = origDisp.getFlags();
            long newFlags = disp.getFlags();
            if (disp.isSystem()) {
                validateSystemDispositionUpdate(origDisp, disp, validationResult, origFlags, newFlags);
            } else {
                // For a non-system disposition, flag 38 may be turned on but never turned off
                // again. A change from set to unset is a violation, while unset to set is
                // accepted.
                if (FlagsUtil.isSet(origFlags, 38) && !FlagsUtil.isSet(newFlags, 38)) {
                    validationResult.addViolation(DispositionDomainError.isOpenStatusCannotBeDisabledOnceEnabled());
                }
            }
        }

        return validationResult.build();
    }

    // For a system disposition, the name, the description and flag 38 must all stay as stored.
    // Each difference adds its own violation.
    private void validateSystemDispositionUpdate(PDDispositionFullValue origDisp, PDDispositionFullValue newDisp, DomainValidationResult.DomainValidationResultBuilder validationResult, long origFlags, long newFlags) {
        if (!Objects.equals(origDisp.getName(), newDisp.getName())) {
            validationResult.addViolation(SystemDispositionError.nameCannotBeChanged());
        }

        if (!Objects.equals(origDisp.getDescription(), newDisp.getDescription())) {
            validationResult.addViolation(SystemDispositionError.descriptionCannotBeChanged());
        }

        if (FlagsUtil.isSet(origFlags, 38) != FlagsUtil.isSet(newFlags, 38)) {
            validationResult.addViolation(SystemDispositionError.cannotChangeIsOpenStatusOfSystemDisposition());
        }

        DispositionAttributes.DispositionType origDispType = DispositionAttributes.DispositionType.getDispositionType(origFlags);
        DispositionAttributes.DispositionType newDispType = DispositionAttributes.DispositionType.getDispositionType(newFlags);
        // The type is checked only when it actually changes. The new type must then be one of the
        // types allowed for the new value's system result, and the allowed set is copied into the
        // error.
        if (!Objects.equals(origDispType, newDispType)) {
            Collection<DispositionAttributes.DispositionType> dispTypes = SystemDispositionAttributes.getAllowedDispositionType(newDisp.getSystemResult());

            if (!dispTypes.contains(newDispType)) {
                validationResult.addViolation(SystemDispositionError.dispositionTypeIsNotAllowed(origDispType, newDispType, origDisp.getSystemResult(), EnumSet.copyOf(dispTypes)));
            }
        }

        // Flag 36 is rejected when the system result can't be set by an agent. Flag 33 is rejected
        // when the system result has no FTP settings.
        if (FlagsUtil.isSet(newFlags, 36)) {
            if (!SystemDispositionAttributes.canBeSetByAgent(newDisp.getSystemResult())) {
                validationResult.addViolation(
                        SystemDispositionError.onlyAllowedForTransfersCannotBeEnabledBecauseItCannotBeSetByAgent(
                                newDisp.getSystemResult()));
            }
        }

        if (FlagsUtil.isSet(newFlags, 33)) {
            if (!SystemDispositionAttributes.haveFtpSettings(newDisp.getSystemResult())) {
                validationResult.addViolation(
                        SystemDispositionError.recordingsUploadNotAllowed((newDisp.getSystemResult())));
            }
        }

        // The mask from the system result decides which conditional flags may be used. Each
        // conditional flag that is set in the new flags but not enabled in the mask adds one
        // violation naming that flag.
        long attributeMask = SystemDispositionAttributes.getDispositionAttributesMask(newDisp.getSystemResult());

        Arrays.stream(SystemDispositionError.ConditionalFlag.values())
                .filter(f -> !f.isEnabledInMask(attributeMask))
                .filter(f -> FlagsUtil.isSet(newFlags, f.getFlag()))
                .forEach(f -> validationResult.addViolation(SystemDispositionError.flagProhibitedByAttributeMask(newDisp.getSystemResult(), f)));
    }

    // Only checks the name for duplicates, using the caller's predicate. The format check happens
    // in validateForCreate.
    public DomainValidationResult validateNameForCreate(String newName, Predicate<String> uniqueNameChecker, VccContext context) {
        final DomainValidationResult.DomainValidationResultBuilder validationResult = context.getValidationResult();
        vccNameValidator.validateDuplicateName(uniqueNameChecker, newName, validationResult);

        return validationResult.build();
    }

    public DomainValidationResult toDomainError(DispositionTypeChangeException e, VccContext context) {
        return context.getValidationResult().addViolation(DispositionDomainError.isOpenStatusCannotBeChangedWhenDispositionAssignedToCampaign(e)).build();
    }

    public DomainValidationResult toDomainError(ScriptException scriptException, PDDispositionFullValue disp, VccContext context) {
        return context.getValidationResult().addViolation(DispositionDomainError.invalidIvrForLeaveVoiceMessage(
                disp.getIvrForLeaveVoiceMessage(), scriptException)).build();
    }

    public DomainValidationResult toDomainError(AnsMachineTimeoutIsInvalidException exception, PDDispositionFullValue disp, VccContext context) {
        return context.getValidationResult().addViolation(DispositionDomainError.ansMachineTimeoutIsInvalid(exception, disp)).build();
    }

    public DomainValidationResult toDomainError(BothIVRAndPromptAreSpecifiedInDispoException exception, VccContext context) {
        return context.getValidationResult().addViolation(DispositionDomainError.cannotSelectToPlayBothPromptAndIvr()).build();
    }

    // The duplicate-name error reuses the generic name-already-exists violation, with the name
    // taken from the exception.
    public DomainValidationResult toDomainError(DispositionAlreadyExistsException e, VccContext context) {
        return context.getValidationResult().addViolation(DomainError.nameAlreadyExists(e.getName())).build();
    }

    public DomainValidationResult toDomainError(PromptNotFoundException e, PDDispositionFullValue disp, VccContext context) {
        return context.getValidationResult().addViolation(DispositionDomainError.promptForLeaveVoiceMessageNotFound(
                disp.getPromptForLeaveVoiceMessage(), e)).build();
    }

    // The IVR script named in this error is the one currently on the disposition, paired with the
    // not-found exception.
    public DomainValidationResult toDomainError(IVRScriptNotFoundException e, PDDispositionFullValue disp, VccContext context) {
        return context.getValidationResult().addViolation(DispositionDomainError.ivrForLeaveVoiceMessageNotFound(
                disp.getIvrForLeaveVoiceMessage(), e)).build();
    }
}
