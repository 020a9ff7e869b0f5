/*
 * Defines the campaign-specific family of domain errors, each a small final nested subclass built
 * through a static factory method on the outer class. Dispatch takes two steps: the generic
 * accept(DomainErrorVisitor) hands the error over typed only as a campaign error, and a
 * campaign-aware handler then calls accept(CampaignDomainErrorVisitor) to reach the concrete
 * subtype. Each subclass overrides that second accept with visit(this), so the overload chosen at
 * compile time matches its own class. Adding a subtype therefore means adding a visit method to
 * the visitor interface, and every implementor must then handle it.
 */
package com.syratec.ws.admin.rest.campaigns.validation;

import com.syratec.ws.admin.rest.common.services.crud.errors.DomainError;
import lombok.EqualsAndHashCode;
import lombok.Value;

/**
 * The abstract accept(CampaignDomainErrorVisitor) forces each concrete subtype to route itself to
 * its own visit overload, so handlers never need instanceof checks.
 */
public abstract class CampaignDomainError extends DomainError {
    /**
     * Only the outer class pins a serial version; the nested subclasses declare none of their own.
     */
    private static final long serialVersionUID = 4074246254207810530L;

    protected CampaignDomainError(String message) {
        super(message);
    }

    protected CampaignDomainError(String message, Throwable cause) {
        super(message, cause);
    }

    protected CampaignDomainError(Throwable cause) {
        super(cause);
    }

    /**
     * Callers supply the full message text, unlike the fixed-text factories such as
     * emptySchedule().
     */
    public static CommonCampaignValidationException commonCampaignValidationException(String message) {
        return new CommonCampaignValidationException(message);
    }

    @Value
    @EqualsAndHashCode(callSuper = false)
    public static final class CommonCampaignValidationException extends CampaignDomainError {
        /**
         * The constructor is protected, yet the class is final, so outside this package instances
         * come only from the outer factory method.
         */
        protected CommonCampaignValidationException(String message) {
            super(message);
        }

        @Override
        public void accept(CampaignDomainErrorVisitor visitor) {
            // Here this has the static type CommonCampaignValidationException, so the compiler
            // binds the matching visit overload; a copy-pasted accept that kept another subtype's
            // cast would misroute silently.
            visitor.visit(this);
        }
    }

    public static RecordingValidationException recordingValidationException(String message) {
        return new RecordingValidationException(message);
    }

    @Value
    @EqualsAndHashCode(callSuper = false)
    public static final class RecordingValidationException extends CampaignDomainError {

        protected RecordingValidationException(String message) {
            super(message);
        }

        @Override
        public void accept(CampaignDomainErrorVisitor visitor) {
            visitor.visit(this);
        }
    }

    /**
     * The message is fixed, so every empty-schedule error carries identical text.
     */
    public static EmptyScheduleException emptySchedule() {
        return new EmptyScheduleException("Empty schedule");
    }

    /**
     * Also a fixed message; the declared return type lets callers keep the concrete subtype
     * without casting.
     */
    public static CannotReadIvrScheduleException cannotReadIvrScheduleException() {
        return new CannotReadIvrScheduleException("Cannot read IVR schedule");
    }

    @Value
    @EqualsAndHashCode(callSuper = false)
    public static final class CannotReadIvrScheduleException extends CampaignDomainError {
        protected CannotReadIvrScheduleException(String message) {
            super(message);
        }

        @Override
        public void accept(CampaignDomainErrorVisitor visitor) {
            visitor.visit(this);
        }
    }

    @Value
    @EqualsAndHashCode(callSuper = false)
    public static final class EmptyScheduleException extends CampaignDomainError {
        protected EmptyScheduleException(String message) {
            super(message);
        }

        @Override
        public void accept(CampaignDomainErrorVisitor visitor) {
            visitor.visit(this);
        }
    }

    /**
     * Fixed text reports that a campaign's type was changed.
     */
    public static CampaignTypeChangedException typeChangedException() {
        return new CampaignTypeChangedException("Campaign type cannot be changed");
    }

    @Value
    @EqualsAndHashCode(callSuper = false)
    public static final class CampaignTypeChangedException extends CampaignDomainError {
        protected CampaignTypeChangedException(String message) {
            super(message);
        }

        @Override
        public void accept(CampaignDomainErrorVisitor visitor) {
            visitor.visit(this);
        }
    }

    /**
     * Distinct from emptySchedule(): this subtype covers a schedule whose day set is empty, and it
     * has its own visit overload.
     */
    public static EmptyDaysScheduleException emptyDaysScheduleException() {
        return new EmptyDaysScheduleException("schedule days can not be empty");
    }

    @Value
    @EqualsAndHashCode(callSuper = false)
    public static final class EmptyDaysScheduleException extends CampaignDomainError {
        protected EmptyDaysScheduleException(String message) {
            super(message);
        }

        @Override
        public void accept(CampaignDomainErrorVisitor visitor) {
            visitor.visit(this);
        }
    }

    /**
     * The message carries no interval bounds, so any detail about the offending interval must be
     * reported by the caller elsewhere.
     */
    public static InvalidTimeIntervalException invalidTimeIntervalException() {
        return new InvalidTimeIntervalException("Invalid time Interval");
    }

    @Value
    @EqualsAndHashCode(callSuper = false)
    public static final class InvalidTimeIntervalException extends CampaignDomainError {
        protected InvalidTimeIntervalException(String message) {
            super(message);
        }

        @Override
        public void accept(CampaignDomainErrorVisitor visitor) {
            visitor.visit(this);
        }
    }

    public static IvrScriptIsNotSpecifiedException ivrScriptIsNotSpecifiedException() {
        return new IvrScriptIsNotSpecifiedException("Ivr script is not specified");
    }

    @Value
    @EqualsAndHashCode(callSuper = false)
    public static final class IvrScriptIsNotSpecifiedException extends CampaignDomainError {
        protected IvrScriptIsNotSpecifiedException(String message) {
            super(message);
        }

        @Override
        public void accept(CampaignDomainErrorVisitor visitor) {
            visitor.visit(this);
        }
    }

    /**
     * State errors carry caller-built text, since the message depends on the specific transition
     * being rejected.
     */
    public static IllegalCampaignStateException illegalCampaignStateException(String message) {
        return new IllegalCampaignStateException(message);
    }

    @Value
    @EqualsAndHashCode(callSuper = false)
    public static final class IllegalCampaignStateException extends CampaignDomainError {
        protected IllegalCampaignStateException(String message) {
            super(message);
        }

        @Override
        public void accept(CampaignDomainErrorVisitor visitor) {
            visitor.visit(this);
        }
    }

    /**
     * The wording is left to the caller, as with the other operational refusals that follow.
     */
    public static MaintenanceModeStartedException maintenanceModeStartedException(String message) {
        return new MaintenanceModeStartedException(message);
    }

    @Value
    @EqualsAndHashCode(callSuper = false)
    public static final class MaintenanceModeStartedException extends CampaignDomainError {
        protected MaintenanceModeStartedException(String message) {
            super(message);
        }

        @Override
        public void accept(CampaignDomainErrorVisitor visitor) {
            visitor.visit(this);
        }
    }

    /**
     * The message comes from the caller, so any running-campaign limit it mentions is supplied
     * there.
     */
    public static MaxRunningCampaignsException maxRunningCampaignsException(String message) {
        return new MaxRunningCampaignsException(message);
    }

    @Value
    @EqualsAndHashCode(callSuper = false)
    public static final class MaxRunningCampaignsException extends CampaignDomainError {
        protected MaxRunningCampaignsException(String message) {
            super(message);
        }

        @Override
        public void accept(CampaignDomainErrorVisitor visitor) {
            visitor.visit(this);
        }

    }

    /**
     * As with the other caller-message factories, the supplied text is passed straight to the
     * superclass constructor.
     */
    public static ProhibitedDialingModeException prohibitedDialingModeException(String message) {
        return new ProhibitedDialingModeException(message);
    }

    @Value
    @EqualsAndHashCode(callSuper = false)
    public static final class ProhibitedDialingModeException extends CampaignDomainError {
        protected ProhibitedDialingModeException(String message) {
            super(message);
        }

        @Override
        public void accept(CampaignDomainErrorVisitor visitor) {
            visitor.visit(this);
        }
    }

    /**
     * This is the last factory; its subtype is listed among the visitor's methods like every
     * other.
     */
    public static AutodialCampaignSuppressedException autodialCampaignSuppressedException(String message) {
        return new AutodialCampaignSuppressedException(message);
    }

    @Value
    @EqualsAndHashCode(callSuper = false)
    public static final class AutodialCampaignSuppressedException extends CampaignDomainError {
        protected AutodialCampaignSuppressedException(String message) {
            super(message);
        }

        @Override
        public void accept(CampaignDomainErrorVisitor visitor) {
            visitor.visit(this);
        }
    }


    /**
     * Implemented by every nested subtype so the campaign visitor receives the exact error class.
     */
    public abstract void accept(CampaignDomainErrorVisitor visitor);

    /**
     * This is the bridge from the generic error hierarchy. It passes itself typed as
     * CampaignDomainError, so the generic visitor's overload for the whole campaign family is
     * chosen, never a per-subtype one.
     */
    @Override
    public void accept(DomainErrorVisitor visitor) {
        visitor.visit(this);
    }


    /**
     * The interface has one overload per nested subtype, thirteen in all. Its order differs from
     * the declaration order above, which does not matter because dispatch is by parameter type.
     */
    public interface CampaignDomainErrorVisitor {
        void visit(CommonCampaignValidationException error);

        void visit(CampaignTypeChangedException error);

        void visit(EmptyScheduleException error);

        void visit(CannotReadIvrScheduleException error);

        void visit(EmptyDaysScheduleException error);

        void visit(InvalidTimeIntervalException error);

        void visit(IvrScriptIsNotSpecifiedException error);

        void visit(MaintenanceModeStartedException error);

        void visit(IllegalCampaignStateException error);

        void visit(AutodialCampaignSuppressedException error);

        void visit(ProhibitedDialingModeException error);

        void visit(MaxRunningCampaignsException error);

        /**
         * Removing any overload here would break compilation of the subtype whose accept calls it.
         */
        void visit(RecordingValidationException error);
    }
}
