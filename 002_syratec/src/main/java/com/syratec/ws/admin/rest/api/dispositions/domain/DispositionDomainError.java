/*
 * Builds the typed errors raised when a disposition's settings break a rule, such as a count or
 * timeout outside its allowed range, a notification with no recipients, or a prompt or IVR script
 * for a voice message that cannot be found. Each concrete error is a final nested subclass that
 * holds the values describing the failure, and the static factories at the end are the shared way
 * to create them. Handling uses double dispatch: a generic DomainErrorVisitor sees the whole
 * family through one call, while a DispositionDomainErrorVisitor gets a separate overload for each
 * concrete error, picked by that subclass's accept.
 */
package com.syratec.ws.admin.rest.api.dispositions.domain;

import com.syratec.cc.interfaces.AnsMachineTimeoutIsInvalidException;
import com.syratec.cc.interfaces.DispositionTypeChangeException;
import com.syratec.cc.interfaces.IVRScriptNotFoundException;
import com.syratec.cc.interfaces.IvrScriptLightValue;
import com.syratec.cc.interfaces.PDDispositionFullValue;
import com.syratec.cc.interfaces.PromptLightValue;
import com.syratec.cc.interfaces.PromptNotFoundException;
import com.syratec.ivr.common.ScriptException;
import com.syratec.util.CastUtils;
import com.syratec.ws.admin.rest.api.export.common.domain.FTCredentialsDomainError;
import com.syratec.ws.admin.rest.common.services.crud.errors.DomainError;
import lombok.EqualsAndHashCode;
import lombok.ToString;
import lombok.Value;

/**
 * Abstract root of the disposition errors; every subclass is final and implements the narrower
 * accept, so a handler can tell the cases apart without instanceof chains.
 */
public abstract class DispositionDomainError extends DomainError {
    private static final long serialVersionUID = -1166403494282506813L;

    /**
     * The three constructors are protected and only pass their arguments through to DomainError,
     * so instances come only from the nested subclasses.
     */
    protected DispositionDomainError(String message) {
        super(message);
    }

    protected DispositionDomainError(String message, Throwable cause) {
        super(message, cause);
    }

    protected DispositionDomainError(Throwable cause) {
        super(cause);
    }

    /**
     * Here this has the static type DispositionDomainError, so the overload chosen on the general
     * visitor is the one taking the whole disposition family, not the concrete subclass; such a
     * visitor can then call the narrower accept to reach the specific case.
     */
    @Override
    public void accept(DomainErrorVisitor visitor) {
        visitor.visit(this);
    }

    /**
     * Each subclass implements this as visitor.visit(this), where this has the concrete type, so
     * Java picks the matching overload of DispositionDomainErrorVisitor at compile time.
     */
    public abstract void accept(DispositionDomainErrorVisitor visitor);

    /**
     * Adding a new error subclass means adding an overload here as well, which makes every
     * implementing visitor handle the new case before it compiles.
     */
    public interface DispositionDomainErrorVisitor {
        void visit(InvalidNumberForTransfersAndConferencesError error);

        void visit(WorksheetFlagCannotBeBothRequiredAndForbiddenException error);

        void visit(NumberOfAttemptsNotInAValidRangeException error);

        void visit(ReactivationTimeoutIsNotInValidRangeException error);

        void visit(RedialTimeoutIsNotInValidRangeException error);

        void visit(NoEmailAddressesToSendNotificationException error);

        void visit(NoUsersToSendImNotificationException error);

        void visit(NoFileTransferCredentialsProvidedException error);

        void visit(CannotSelectToPlayBothPromptAndIvrException error);

        void visit(SystemDispositionError error);

        void visit(CannotChangeSystemFlagException error);

        void visit(InvalidIvrForLeaveVoiceMessageException error);

        void visit(IsOpenStatusCannotBeChangedWhenDispositionAssignedToCampaignException error);

        void visit(IsOpenStatusCannotBeDisabledOnceEnabledException error);

        void visit(IvrForLeaveVoiceMessageNotFoundException error);

        void visit(AnsweringMachineTimeoutIsInvalidException error);

        void visit(PromptForLeaveVoiceMessageNotFoundException error);

        void visit(BadFTCredentialsException error);

        void visit(PlayPromptForVoiceMessageRequestedButNotSet error);

        void visit(PlayIvrForVoiceMessageRequestedButNotSet error);
    }

    @Value
    @EqualsAndHashCode(callSuper = true)
    @ToString(callSuper = true)
    public static final class InvalidNumberForTransfersAndConferencesError extends DispositionDomainError {
        private static final long serialVersionUID = -8047943499118535907L;
        /**
         * Kept separately from the message so a handler can report the rejected number without
         * parsing text.
         */
        private final String phoneNumber;

        protected InvalidNumberForTransfersAndConferencesError(String phoneNumber) {
            // String concatenation turns a null number into the text "null" rather than failing,
            // so the message is built even when no number was given.
            super("Invalid number for transfers and conferences: " + phoneNumber);
            this.phoneNumber = phoneNumber;
        }

        @Override
        public void accept(DispositionDomainErrorVisitor visitor) {
            visitor.visit(this);
        }
    }

    /**
     * The actual value and both bounds are kept as fields because the message only shows the
     * range.
     */
    @Value
    @EqualsAndHashCode(callSuper = true)
    @ToString(callSuper = true)
    public static final class NumberOfAttemptsNotInAValidRangeException extends DispositionDomainError {
        private static final long serialVersionUID = -8047943499118535907L;
        private final int actualNumberOfAttempts;
        private final int minAllowed;
        private final int maxAllowed;

        public NumberOfAttemptsNotInAValidRangeException(int actualNumberOfAttempts, int minAllowed, int maxAllowed) {
            // With minAllowed 1 and maxAllowed 10 the message reads "Number of attempts is not in
            // a valid range: [1, 10]"; the rejected count is only available through
            // getActualNumberOfAttempts().
            super("Number of attempts is not in a valid range: ["
                    + minAllowed + ", " + maxAllowed + "]");
            this.actualNumberOfAttempts = actualNumberOfAttempts;
            this.minAllowed = minAllowed;
            this.maxAllowed = maxAllowed;
        }

        @Override
        public void accept(DispositionDomainErrorVisitor visitor) {
            visitor.visit(this);
        }
    }

    @Value
    @EqualsAndHashCode(callSuper = true)
    public static final class AnsweringMachineTimeoutIsInvalidException extends DispositionDomainError {
        private static final long serialVersionUID = -8047943499118535907L;
        private final AnsMachineTimeoutIsInvalidException cause;
        /**
         * The disposition value that failed the check is kept so a handler can refer to it in its
         * response.
         */
        private final PDDispositionFullValue disposition;

        public AnsweringMachineTimeoutIsInvalidException(AnsMachineTimeoutIsInvalidException cause,
                                                         PDDispositionFullValue disposition) {
            super("Invalid answering machine timeout");
            this.cause = cause;
            this.disposition = disposition;
        }

        @Override
        public void accept(DispositionDomainErrorVisitor visitor) {
            visitor.visit(this);
        }
    }

    /**
     * Wraps the lower-level DispositionTypeChangeException rather than replacing it, so its
     * details reach the visitor.
     */
    @Value
    @EqualsAndHashCode(callSuper = true)
    public static final class IsOpenStatusCannotBeChangedWhenDispositionAssignedToCampaignException
            extends DispositionDomainError {
        private static final long serialVersionUID = -8047943499118535907L;
        /**
         * As with the answering machine error, this field's generated getCause() getter overrides
         * Throwable.getCause() and returns the wrapped exception.
         */
        private final DispositionTypeChangeException cause;

        public IsOpenStatusCannotBeChangedWhenDispositionAssignedToCampaignException(
                DispositionTypeChangeException cause) {
            super("Is open status cannot be changed when disposition is assigned to campaign");
            this.cause = cause;
        }

        @Override
        public void accept(DispositionDomainErrorVisitor visitor) {
            visitor.visit(this);
        }
    }

    /**
     * Carries no data beyond its fixed message, since the conflict lies between two flags of the
     * same request.
     */
    @Value
    @EqualsAndHashCode(callSuper = true)
    @ToString(callSuper = true)
    public static final class WorksheetFlagCannotBeBothRequiredAndForbiddenException extends DispositionDomainError {
        private static final long serialVersionUID = -8047943499118535907L;

        /**
         * The constructor is protected, so outside this package the factory
         * worksheetFlagCannotBeBothRequiredAndForbidden() is the route to an instance.
         */
        protected WorksheetFlagCannotBeBothRequiredAndForbiddenException() {
            super("Worksheet flags cannot be both required and forbidden");
        }

        @Override
        public void accept(DispositionDomainErrorVisitor visitor) {
            visitor.visit(this);
        }
    }

    /**
     * Raised when an email notification is requested but the recipient list is empty; it carries
     * only its fixed message.
     */
    @Value
    @EqualsAndHashCode(callSuper = true)
    @ToString(callSuper = true)
    public static final class NoEmailAddressesToSendNotificationException extends DispositionDomainError {
        private static final long serialVersionUID = -8047943499118535907L;

        public NoEmailAddressesToSendNotificationException() {
            super("No email addresses to send notification to");
        }

        @Override
        public void accept(DispositionDomainErrorVisitor visitor) {
            visitor.visit(this);
        }
    }

    /**
     * The IM counterpart of the email case: a notification with no users to receive it, with no
     * extra fields.
     */
    @Value
    @EqualsAndHashCode(callSuper = true)
    @ToString(callSuper = true)
    public static final class NoUsersToSendImNotificationException extends DispositionDomainError {
        private static final long serialVersionUID = -8047943499118535907L;

        public NoUsersToSendImNotificationException() {
            super("No users to send IM notification to");
        }

        @Override
        public void accept(DispositionDomainErrorVisitor visitor) {
            visitor.visit(this);
        }
    }

    /**
     * Holds no data; it reports that credentials are absent, while BadFTCredentialsException below
     * reports credentials that failed their own checks.
     */
    @Value
    @EqualsAndHashCode(callSuper = true)
    @ToString(callSuper = true)
    public static final class NoFileTransferCredentialsProvidedException extends DispositionDomainError {
        private static final long serialVersionUID = -8047943499118535907L;

        public NoFileTransferCredentialsProvidedException() {
            super("No file transfer credentials provided");
        }

        @Override
        public void accept(DispositionDomainErrorVisitor visitor) {
            visitor.visit(this);
        }
    }

    /**
     * Holds both the prompt reference from the request and the lookup exception, so a handler can
     * name the missing prompt and keep the underlying error.
     */
    @Value
    @EqualsAndHashCode(callSuper = true)
    public static final class PromptForLeaveVoiceMessageNotFoundException extends DispositionDomainError {
        private static final long serialVersionUID = -8047943499118535907L;
        private final PromptLightValue prompt;
        /**
         * Named differently from cause, so unlike the two classes above no getter overrides
         * Throwable.getCause() and getCause() returns whatever DomainError sets.
         */
        private final PromptNotFoundException promptNotFoundException;

        public PromptForLeaveVoiceMessageNotFoundException(
                PromptLightValue prompt, PromptNotFoundException promptNotFoundException
        ) {
            super("Prompt for leave VM not found");
            this.prompt = prompt;
            this.promptNotFoundException = promptNotFoundException;
        }

        @Override
        public void accept(DispositionDomainErrorVisitor visitor) {
            visitor.visit(this);
        }
    }

    /**
     * Mirrors the prompt case for an IVR script chosen for leaving a voice message that could not
     * be found.
     */
    @Value
    @EqualsAndHashCode(callSuper = true)
    public static final class IvrForLeaveVoiceMessageNotFoundException extends DispositionDomainError {
        private static final long serialVersionUID = -8047943499118535907L;
        private final IvrScriptLightValue ivScript;
        private final IVRScriptNotFoundException scriptNotFoundError;

        public IvrForLeaveVoiceMessageNotFoundException(
                IvrScriptLightValue ivScript, IVRScriptNotFoundException scriptNotFoundError
        ) {
            super("IVR script for leave VM not found");
            this.ivScript = ivScript;
            this.scriptNotFoundError = scriptNotFoundError;
        }

        @Override
        public void accept(DispositionDomainErrorVisitor visitor) {
            visitor.visit(this);
        }
    }

    /**
     * Differs from the not-found case: the script exists but raised a ScriptException, which is
     * kept along with the script reference.
     */
    @Value
    @EqualsAndHashCode(callSuper = true)
    public static final class InvalidIvrForLeaveVoiceMessageException extends DispositionDomainError {
        private static final long serialVersionUID = -8047943499118535907L;
        private final IvrScriptLightValue ivrScript;
        private final ScriptException scriptError;

        public InvalidIvrForLeaveVoiceMessageException(IvrScriptLightValue ivrScript, ScriptException scriptError) {
            super("Invalid IVR script for leave VM");
            this.ivrScript = ivrScript;
            this.scriptError = scriptError;
        }

        @Override
        public void accept(DispositionDomainErrorVisitor visitor) {
            visitor.visit(this);
        }
    }

    /**
     * Signals that a voice message request selected both a prompt and an IVR script, which are
     * exclusive; the factory cannotSelectToPlayBothPromptAndIvr() is the public route since the
     * constructor is protected.
     */
    @Value
    @EqualsAndHashCode(callSuper = true)
    @ToString(callSuper = true)
    public static final class CannotSelectToPlayBothPromptAndIvrException extends DispositionDomainError {
        private static final long serialVersionUID = -8047943499118535907L;

        protected CannotSelectToPlayBothPromptAndIvrException() {
            super("Cannot select to play both prompt and IVR");
        }

        @Override
        public void accept(DispositionDomainErrorVisitor visitor) {
            visitor.visit(this);
        }
    }

    /**
     * Covers turning the open status off after it was on, whereas the campaign variant above
     * covers any change while the disposition is assigned to a campaign.
     */
    @Value
    @EqualsAndHashCode(callSuper = true)
    @ToString(callSuper = true)
    public static final class IsOpenStatusCannotBeDisabledOnceEnabledException extends DispositionDomainError {
        private static final long serialVersionUID = -8047943499118535907L;

        public IsOpenStatusCannotBeDisabledOnceEnabledException() {
            super("Open digital channel type cannot be disabled once enabled.");
        }

        @Override
        public void accept(DispositionDomainErrorVisitor visitor) {
            visitor.visit(this);
        }
    }

    /**
     * Protected constructor; cannotChangeSystemFlag() is the factory used to create it.
     */
    @Value
    @EqualsAndHashCode(callSuper = true)
    @ToString(callSuper = true)
    public static final class CannotChangeSystemFlagException extends DispositionDomainError {
        private static final long serialVersionUID = -8047943499118535907L;

        protected CannotChangeSystemFlagException() {
            super("Cannot change system flag");
        }

        @Override
        public void accept(DispositionDomainErrorVisitor visitor) {
            visitor.visit(this);
        }
    }

    /**
     * Raised when playing a prompt for a voice message is requested but no prompt is given; the
     * IVR variant below covers the same gap for scripts.
     */
    @Value
    @EqualsAndHashCode(callSuper = true)
    @ToString(callSuper = true)
    public static final class PlayPromptForVoiceMessageRequestedButNotSet extends DispositionDomainError {
        private static final long serialVersionUID = -8047943499118535907L;

        public PlayPromptForVoiceMessageRequestedButNotSet() {
            super("Prompt for VM is not set");
        }

        @Override
        public void accept(DispositionDomainErrorVisitor visitor) {
            visitor.visit(this);
        }
    }

    /**
     * The IVR counterpart of the missing prompt case, with a fixed message and no fields.
     */
    @Value
    @EqualsAndHashCode(callSuper = true)
    @ToString(callSuper = true)
    public static final class PlayIvrForVoiceMessageRequestedButNotSet extends DispositionDomainError {
        private static final long serialVersionUID = -8047943499118535907L;

        public PlayIvrForVoiceMessageRequestedButNotSet() {
            super("IVR for VM is not set");
        }

        @Override
        public void accept(DispositionDomainErrorVisitor visitor) {
            visitor.visit(this);
        }
    }

    /**
     * Uses long for the timeout and bounds, unlike the int attempt count, so callers pass values
     * of that width.
     */
    @Value
    @EqualsAndHashCode(callSuper = true)
    @ToString(callSuper = true)
    public static final class RedialTimeoutIsNotInValidRangeException extends DispositionDomainError {
        private static final long serialVersionUID = -8047943499118535907L;
        private final long timeout;
        private final long minAllowed;
        private final long maxAllowed;

        public RedialTimeoutIsNotInValidRangeException(
                long timeout, long minAllowed, long maxAllowed
        ) {
            // With bounds 60 and 3600 the message reads "Redial timeout is not in the valid range:
            // [60, 3600]"; the rejected timeout is kept only in the timeout field.
            super("Redial timeout is not in the valid range: ["
                    + minAllowed + ", " + maxAllowed + "]");
            this.timeout = timeout;
            this.minAllowed = minAllowed;
            this.maxAllowed = maxAllowed;
        }

        @Override
        public void accept(DispositionDomainErrorVisitor visitor) {
            visitor.visit(this);
        }
    }

    /**
     * Same shape as the redial timeout error, kept as a separate type so the visitor can respond
     * to each timeout on its own.
     */
    @Value
    @EqualsAndHashCode(callSuper = true)
    @ToString(callSuper = true)
    public static final class ReactivationTimeoutIsNotInValidRangeException extends DispositionDomainError {
        private static final long serialVersionUID = -8047943499118535907L;
        private final long timeout;
        private final long minAllowed;
        private final long maxAllowed;

        public ReactivationTimeoutIsNotInValidRangeException(
                long timeout, long minAllowed, long maxAllowed
        ) {
            super("Reactivation timeout is not in the valid range: ["
                    + minAllowed + ", " + maxAllowed + "]");
            this.timeout = timeout;
            this.minAllowed = minAllowed;
            this.maxAllowed = maxAllowed;
        }

        @Override
        public void accept(DispositionDomainErrorVisitor visitor) {
            visitor.visit(this);
        }
    }

    @Value
    @EqualsAndHashCode(callSuper = true)
    @ToString(callSuper = true)
    public static final class BadFTCredentialsException extends DispositionDomainError {
        private static final long serialVersionUID = -8047943499118535907L;

        /**
         * The constructor is private, so the only way to build this error is badFTCredentials(),
         * which the enclosing class can call on its nested class.
         */
        private BadFTCredentialsException(FTCredentialsDomainError cause) {
            super("Bad file transfer credentials", cause);
        }

        /**
         * Narrows the return type so a handler gets an FTCredentialsDomainError without its own
         * cast; it stays synchronized as Throwable.getCause() is.
         */
        @Override
        public synchronized FTCredentialsDomainError getCause() {
            // Only the constructor sets the cause, and it accepts an FTCredentialsDomainError,
            // which is the type CastUtils.cast converts to here.
            return CastUtils.cast(super.getCause());
        }

        @Override
        public void accept(DispositionDomainErrorVisitor visitor) {
            visitor.visit(this);
        }
    }

    //****************************************************************//
    //                          Factories                             //
    //****************************************************************//

    public static InvalidNumberForTransfersAndConferencesError invalidNumberForTransfersAndConferences(
            String phoneNumber) {
        // Each factory just calls the matching constructor; they exist so callers outside this
        // package can build errors whose constructors are protected or private.
        return new InvalidNumberForTransfersAndConferencesError(phoneNumber);
    }

    public static WorksheetFlagCannotBeBothRequiredAndForbiddenException worksheetFlagCannotBeBothRequiredAndForbidden() {
        return new WorksheetFlagCannotBeBothRequiredAndForbiddenException();
    }

    public static NumberOfAttemptsNotInAValidRangeException numberOfAttemptsNotInAValidRange(
            int actualNumberOfAttempts, int minAllowed, int maxAllowed) {
        // Arguments go through in the same order, actual value first, then the lower and upper
        // bound.
        return new NumberOfAttemptsNotInAValidRangeException(actualNumberOfAttempts, minAllowed, maxAllowed);
    }

    public static NoEmailAddressesToSendNotificationException noEmailAddressesToSendNotification() {
        return new NoEmailAddressesToSendNotificationException();
    }

    public static NoUsersToSendImNotificationException noUsersToSendImNotification() {
        return new NoUsersToSendImNotificationException();
    }

    public static NoFileTransferCredentialsProvidedException noFileTransferCredentialsProvided() {
        return new NoFileTransferCredentialsProvidedException();
    }

    public static PromptForLeaveVoiceMessageNotFoundException promptForLeaveVoiceMessageNotFound(
            PromptLightValue prompt, PromptNotFoundException promptNotFoundException) {
        // The prompt reference and the lookup exception are stored as given, without a check that
        // either is present.
        return new PromptForLeaveVoiceMessageNotFoundException(prompt, promptNotFoundException);
    }

    public static IvrForLeaveVoiceMessageNotFoundException ivrForLeaveVoiceMessageNotFound(
            IvrScriptLightValue ivScript, IVRScriptNotFoundException scriptNotFoundError) {
        return new IvrForLeaveVoiceMessageNotFoundException(ivScript, scriptNotFoundError);
    }

    public static InvalidIvrForLeaveVoiceMessageException invalidIvrForLeaveVoiceMessage(
            IvrScriptLightValue ivrScript, ScriptException scriptError) {
        // Used when the script exists but failed with a ScriptException, not when the lookup found
        // nothing; that case is ivrForLeaveVoiceMessageNotFound().
        return new InvalidIvrForLeaveVoiceMessageException(ivrScript, scriptError);
    }

    public static CannotSelectToPlayBothPromptAndIvrException cannotSelectToPlayBothPromptAndIvr() {
        return new CannotSelectToPlayBothPromptAndIvrException();
    }

    public static IsOpenStatusCannotBeDisabledOnceEnabledException isOpenStatusCannotBeDisabledOnceEnabled() {
        return new IsOpenStatusCannotBeDisabledOnceEnabledException();
    }

    public static CannotChangeSystemFlagException cannotChangeSystemFlag() {
        return new CannotChangeSystemFlagException();
    }

    public static IsOpenStatusCannotBeChangedWhenDispositionAssignedToCampaignException
    isOpenStatusCannotBeChangedWhenDispositionAssignedToCampaign(
            DispositionTypeChangeException cause) {
        // The wrapped DispositionTypeChangeException becomes what getCause() returns for the new
        // error.
        return new IsOpenStatusCannotBeChangedWhenDispositionAssignedToCampaignException(cause);
    }

    public static AnsweringMachineTimeoutIsInvalidException ansMachineTimeoutIsInvalid(
            AnsMachineTimeoutIsInvalidException cause, PDDispositionFullValue disposition) {
        // The factory name is shorter than the class it builds, so searching for the class name
        // alone will not find these call sites.
        return new AnsweringMachineTimeoutIsInvalidException(cause, disposition);
    }

    public static RedialTimeoutIsNotInValidRangeException redialTimeoutIsNotInValidRange(
            long timeout, long minAllowed, long maxAllowed) {
        // As with the attempt count, the order is the rejected timeout, then the minimum, then the
        // maximum.
        return new RedialTimeoutIsNotInValidRangeException(timeout, minAllowed, maxAllowed);
    }

    public static ReactivationTimeoutIsNotInValidRangeException reactivationTimeoutIsNotInValidRange(
            long timeout, long minAllowed, long maxAllowed) {
        return new ReactivationTimeoutIsNotInValidRangeException(timeout, minAllowed, maxAllowed);
    }

    public static BadFTCredentialsException badFTCredentials(FTCredentialsDomainError cause) {
        // Sole creation path for BadFTCredentialsException, because its constructor is private.
        return new BadFTCredentialsException(cause);
    }
}
