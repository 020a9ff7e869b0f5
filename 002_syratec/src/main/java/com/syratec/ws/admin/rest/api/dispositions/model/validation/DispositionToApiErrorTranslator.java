/*
 * Turns disposition domain validation errors into REST validation errors. As a
 * DispositionDomainErrorVisitor, each visit overload handles one domain error type. It picks the
 * RDispositionProperty the error belongs to and an RValidationErrorCode, fills in ordered
 * parameters and, where there is one, the rejected value. It then reports the result through the
 * single ValidationErrorReporter given at construction. System disposition errors and file
 * transfer credential errors go to nested translators built around that same reporter, so every
 * error from one visit ends up in one place. The class keeps no state besides that reporter.
 */
package com.syratec.ws.admin.rest.api.dispositions.model.validation;

import com.syratec.cc.interfaces.AnsMachineTimeoutIsInvalidException;
import com.syratec.cc.interfaces.PDDispositionFullValue;
import com.syratec.ivr.common.ScriptException;
import com.syratec.ws.admin.rest.api.dispositions.domain.DispositionDomainError;
import com.syratec.ws.admin.rest.api.dispositions.domain.DispositionDomainError.*;
import com.syratec.ws.admin.rest.api.dispositions.domain.SystemDispositionError;
import com.syratec.ws.admin.rest.api.export.common.model.RStandardFileTransferErrorTranslator;
import com.syratec.ws.admin.rest.common.api.exceptionmapper.validation.ValidationErrorReporter;
import com.syratec.ws.admin.rest.common.api.model.RObjectKind;

import lombok.RequiredArgsConstructor;

import static com.syratec.ws.admin.rest.api.dispositions.model.validation.RDispositionProperty.ACTIVATE_AFTER_MS;
import static com.syratec.ws.admin.rest.api.dispositions.model.validation.RDispositionProperty.AGENT_MUST_COMPLETE_WORKSHEET;
import static com.syratec.ws.admin.rest.api.dispositions.model.validation.RDispositionProperty.CALL_RECORDING_TRANSFER;
import static com.syratec.ws.admin.rest.api.dispositions.model.validation.RDispositionProperty.IS_OPEN_DISPOSITION;
import static com.syratec.ws.admin.rest.api.dispositions.model.validation.RDispositionProperty.NUM_OF_ATTEMPTS;
import static com.syratec.ws.admin.rest.api.dispositions.model.validation.RDispositionProperty.PLAY_IVR_SCRIPT;
import static com.syratec.ws.admin.rest.api.dispositions.model.validation.RDispositionProperty.PLAY_IVR_SCRIPT_MAX_GREETING_TIME;
import static com.syratec.ws.admin.rest.api.dispositions.model.validation.RDispositionProperty.PLAY_IVR_SCRIPT_REF;
import static com.syratec.ws.admin.rest.api.dispositions.model.validation.RDispositionProperty.PLAY_IVR_SCRIPT_REF_ID;
import static com.syratec.ws.admin.rest.api.dispositions.model.validation.RDispositionProperty.PLAY_PROMPT;
import static com.syratec.ws.admin.rest.api.dispositions.model.validation.RDispositionProperty.PLAY_PROMPT_MAX_GREETING_TIME;
import static com.syratec.ws.admin.rest.api.dispositions.model.validation.RDispositionProperty.PLAY_PROMPT_REF;
import static com.syratec.ws.admin.rest.api.dispositions.model.validation.RDispositionProperty.PLAY_PROMPT_REF_ID;
import static com.syratec.ws.admin.rest.api.dispositions.model.validation.RDispositionProperty.REDIAL_AFTER_MS;
import static com.syratec.ws.admin.rest.api.dispositions.model.validation.RDispositionProperty.SEND_EMAIL_NOTIFICATION;
import static com.syratec.ws.admin.rest.api.dispositions.model.validation.RDispositionProperty.SEND_INSTANT_MESSAGE_NOTIFICATION;
import static com.syratec.ws.admin.rest.api.dispositions.model.validation.RDispositionProperty.THIRD_PARTY_NUMBER;
import static com.syratec.ws.admin.rest.api.dispositions.model.validation.RDispositionProperty.UPLOAD_RECORDINGS;
import static com.syratec.ws.admin.rest.api.dispositions.model.validation.RDispositionProperty.WORKSHEET_FORBIDDEN;
import static com.syratec.ws.admin.rest.common.api.model.error.RValidationErrorCode.DISPO_IS_OPEN_CANNOT_BE_DISABLED_ONCE_ENABLED;
import static com.syratec.ws.admin.rest.common.api.model.error.RValidationErrorCode.DISPO_IS_OPEN_CANNOT_BE_UPDATED_WHEN_DISPOSITION_IS_ASSIGNED_TO_CAMPAIGN;
import static com.syratec.ws.admin.rest.common.api.model.error.RValidationErrorCode.DISPO_PLAY_IVR_SCRIPT_CONTAINS_ERRORS_3;
import static com.syratec.ws.admin.rest.common.api.model.error.RValidationErrorCode.DISPO_PLAY_PROMPT_AND_PLAY_IVR_SCRIPT_ENABLED_2;
import static com.syratec.ws.admin.rest.common.api.model.error.RValidationErrorCode.DISPO_SEND_EMAIL_NOTIFICATION_CANNOT_BE_ENABLED_WHEN_NO_EMAILS_CONFIGURED;
import static com.syratec.ws.admin.rest.common.api.model.error.RValidationErrorCode.DISPO_SEND_INSTANT_MESSAGE_NOTIFICATION_CANNOT_BE_ENABLED_WHEN_NO_RECIPIENTS_CONFIGURED;
import static com.syratec.ws.admin.rest.common.api.model.error.RValidationErrorCode.DISPO_UPLOAD_RECORDINGS_CANNOT_BE_ENABLED_WHEN_FILE_TRANSFER_NOT_CONFIGURED;
import static com.syratec.ws.admin.rest.common.api.model.error.RValidationErrorCode.DISPO_WORKSHEET_FORBIDDEN_AND_AGENT_MUST_COMPLETE_WORKSHEET_ENABLED_2;
import static com.syratec.ws.admin.rest.common.api.model.error.RValidationErrorCode.INVALID_PHONE_NUMBER_FORMAT;
import static com.syratec.ws.admin.rest.common.api.model.error.RValidationErrorCode.MUST_BE_IN_RANGE_2;
import static com.syratec.ws.admin.rest.common.api.model.error.RValidationErrorCode.MUST_NOT_BE_EMPTY;
import static com.syratec.ws.admin.rest.common.api.model.error.RValidationErrorCode.PROPERTY_REFERENCE_NOT_FOUND_2;
import static java.lang.Boolean.FALSE;
import static java.lang.Boolean.TRUE;

@RequiredArgsConstructor
public class DispositionToApiErrorTranslator implements DispositionDomainErrorVisitor {

    /**
     * Receives every reported error; it is also handed to the nested system-disposition and
     * file-transfer translators so their errors reach the same sink.
     */
    private final ValidationErrorReporter errorConsumer;

    @Override
    public void visit(InvalidNumberForTransfersAndConferencesError error) {
        // The phone number carried by the error becomes the rejected value, so the client sees
        // which number failed the format check.
        errorConsumer.reportErrorForProperty(THIRD_PARTY_NUMBER,
            INVALID_PHONE_NUMBER_FORMAT.rejectedValue(error.getPhoneNumber()));
    }

    @Override
    public void visit(WorksheetFlagCannotBeBothRequiredAndForbiddenException error) {
        // Reported once, against WORKSHEET_FORBIDDEN only, with both property names as parameters;
        // the rejected value is the constant TRUE, not something read from the error.
        errorConsumer.reportErrorForProperty(WORKSHEET_FORBIDDEN,
            DISPO_WORKSHEET_FORBIDDEN_AND_AGENT_MUST_COMPLETE_WORKSHEET_ENABLED_2
                .paramValuesInOrder(WORKSHEET_FORBIDDEN, AGENT_MUST_COMPLETE_WORKSHEET)
                .rejectedValue(TRUE));
    }


    @Override
    public void visit(NumberOfAttemptsNotInAValidRangeException error) {
        // The bounds come from the error itself, so range changes in the domain reach the message
        // without edits here; min goes first, then max, and the actual count is the rejected
        // value.
        errorConsumer.reportErrorForProperty(NUM_OF_ATTEMPTS,
            MUST_BE_IN_RANGE_2
                .paramValuesInOrder(error.getMinAllowed(), error.getMaxAllowed())
                .rejectedValue(error.getActualNumberOfAttempts()));
    }

    @Override
    public void visit(ReactivationTimeoutIsNotInValidRangeException error) {
        // Same shape as the attempts range error, but reported on the nested reactivation field
        // with the timeout as the rejected value.
        errorConsumer.reportErrorForProperty(ACTIVATE_AFTER_MS,
            MUST_BE_IN_RANGE_2
                .paramValuesInOrder(error.getMinAllowed(), error.getMaxAllowed())
                .rejectedValue(error.getTimeout()));
    }

    @Override
    public void visit(DispositionDomainError.RedialTimeoutIsNotInValidRangeException error) {
        // Same range mapping again, reported on the redial delay field.
        errorConsumer.reportErrorForProperty(REDIAL_AFTER_MS,
            MUST_BE_IN_RANGE_2
                .paramValuesInOrder(error.getMinAllowed(), error.getMaxAllowed())
                .rejectedValue(error.getTimeout()));
    }

    @Override
    public void visit(IsOpenStatusCannotBeDisabledOnceEnabledException error) {
        // The rejected value is fixed at FALSE rather than read from the error.
        errorConsumer.reportErrorForProperty(IS_OPEN_DISPOSITION,
            DISPO_IS_OPEN_CANNOT_BE_DISABLED_ONCE_ENABLED
                .rejectedValue(FALSE));
    }


    @Override
    public void visit(NoEmailAddressesToSendNotificationException error) {
        // This and the next two handlers each report the constant TRUE as the rejected value
        // against their own flag, with no parameters.
        errorConsumer.reportErrorForProperty(SEND_EMAIL_NOTIFICATION,
            DISPO_SEND_EMAIL_NOTIFICATION_CANNOT_BE_ENABLED_WHEN_NO_EMAILS_CONFIGURED
                .rejectedValue(TRUE));
    }

    @Override
    public void visit(NoUsersToSendImNotificationException error) {
        errorConsumer.reportErrorForProperty(SEND_INSTANT_MESSAGE_NOTIFICATION,
            DISPO_SEND_INSTANT_MESSAGE_NOTIFICATION_CANNOT_BE_ENABLED_WHEN_NO_RECIPIENTS_CONFIGURED
                .rejectedValue(TRUE));
    }

    @Override
    public void visit(NoFileTransferCredentialsProvidedException error) {
        errorConsumer.reportErrorForProperty(UPLOAD_RECORDINGS,
            DISPO_UPLOAD_RECORDINGS_CANNOT_BE_ENABLED_WHEN_FILE_TRANSFER_NOT_CONFIGURED
                .rejectedValue(TRUE));
    }

    @Override
    public void visit(CannotSelectToPlayBothPromptAndIvrException error) {
        // Only PLAY_PROMPT carries this error, with both property names as parameters and no
        // rejected value.
        errorConsumer.reportErrorForProperty(PLAY_PROMPT,
            DISPO_PLAY_PROMPT_AND_PLAY_IVR_SCRIPT_ENABLED_2
                .paramValuesInOrder(PLAY_PROMPT, PLAY_IVR_SCRIPT));
    }

    @Override
    public void visit(SystemDispositionError systemDispositionError) {
        // Double dispatch: the system error chooses which method to call on a new
        // SystemDispositionApiErrorTranslator, which reports through the same errorConsumer.
        systemDispositionError.acceptSystemErrorVisitor(new SystemDispositionApiErrorTranslator(errorConsumer));

    }

    @Override
    public void visit(CannotChangeSystemFlagException error) {
        // Mapped to no property; the whole exception goes to the reporter's unexpectedError path.
        errorConsumer.unexpectedError(error);
    }

    @Override
    public void visit(InvalidIvrForLeaveVoiceMessageException e) {
        ScriptException scriptException = e.getScriptError();

        // Three parameters, in order: the script name from the script error, the id of the IVR
        // script held by the domain error, and the script error's message.
        errorConsumer.reportErrorForProperty(PLAY_IVR_SCRIPT_REF,
            DISPO_PLAY_IVR_SCRIPT_CONTAINS_ERRORS_3
                .paramValuesInOrder(scriptException.getScriptName(), e.getIvrScript().getId(), scriptException.getMessage()));
    }

    @Override
    public void visit(IsOpenStatusCannotBeChangedWhenDispositionAssignedToCampaignException e) {
        errorConsumer.reportErrorForProperty(IS_OPEN_DISPOSITION,
            DISPO_IS_OPEN_CANNOT_BE_UPDATED_WHEN_DISPOSITION_IS_ASSIGNED_TO_CAMPAIGN);
    }

    @Override
    public void visit(IvrForLeaveVoiceMessageNotFoundException e) {
        // The same missing id serves as both the second parameter, after the object kind, and the
        // rejected value.
        Long missingScriptId = e.getIvScript().getId();
        errorConsumer.reportErrorForProperty(PLAY_IVR_SCRIPT_REF,
            PROPERTY_REFERENCE_NOT_FOUND_2
              .paramValuesInOrder(RObjectKind.IVR_SCRIPT, missingScriptId)
              .rejectedValue(missingScriptId));
    }

    @Override
    public void visit(AnsweringMachineTimeoutIsInvalidException e) {
        AnsMachineTimeoutIsInvalidException cause = e.getCause();
        PDDispositionFullValue disposition = e.getDisposition();

        // The greeting time belongs to whichever action the disposition uses. A non-null IVR for
        // leave voice message sends the error to the IVR script's max greeting time; otherwise it
        // goes to the prompt's. For example, with an IVR set and a cause of min 1, max 60 and
        // actual 90, the client gets MUST_BE_IN_RANGE_2 with 1 and 60, rejecting 90 at
        // PLAY_IVR_SCRIPT_MAX_GREETING_TIME.
        if (disposition.getIvrForLeaveVoiceMessage() != null) {
            errorConsumer.reportErrorForProperty(PLAY_IVR_SCRIPT_MAX_GREETING_TIME,
                MUST_BE_IN_RANGE_2
                    .paramValuesInOrder(cause.getMin(), cause.getMax())
                    .rejectedValue(cause.getActual()));
        } else {
            errorConsumer.reportErrorForProperty(PLAY_PROMPT_MAX_GREETING_TIME,
                MUST_BE_IN_RANGE_2
                    .paramValuesInOrder(cause.getMin(), cause.getMax())
                    .rejectedValue(cause.getActual()));
        }


    }

    @Override
    public void visit(PromptForLeaveVoiceMessageNotFoundException e) {
        // Mirrors the missing IVR script case, with PROMPT as the object kind.
        Long missingPromptId = e.getPrompt().getId();
        errorConsumer.reportErrorForProperty(PLAY_PROMPT_REF,
            PROPERTY_REFERENCE_NOT_FOUND_2
                .paramValuesInOrder(RObjectKind.PROMPT, missingPromptId)
                .rejectedValue(missingPromptId));
    }

    @Override
    public void visit(BadFTCredentialsException e) {
        // The wrapped file-transfer error visits an RStandardFileTransferErrorTranslator, which is
        // given CALL_RECORDING_TRANSFER as its property and shares this reporter.
        e.getCause().accept(new RStandardFileTransferErrorTranslator(CALL_RECORDING_TRANSFER,
            errorConsumer));
    }

    @Override
    public void visit(DispositionDomainError.PlayPromptForVoiceMessageRequestedButNotSet
                          playPromptForVoiceMessageRequestedButNotSet) {
        // Points at the id inside the prompt reference rather than at the reference itself, with
        // no parameters or rejected value.
        errorConsumer.reportErrorForProperty(PLAY_PROMPT_REF_ID,
          MUST_NOT_BE_EMPTY);
    }

    @Override
    public void visit(DispositionDomainError.PlayIvrForVoiceMessageRequestedButNotSet
                          playIvrForVoiceMessageRequestedButNotSet) {
        // IVR counterpart of the case above, pointing at the script reference's id.
        errorConsumer.reportErrorForProperty(PLAY_IVR_SCRIPT_REF_ID,
          MUST_NOT_BE_EMPTY);
    }

}
