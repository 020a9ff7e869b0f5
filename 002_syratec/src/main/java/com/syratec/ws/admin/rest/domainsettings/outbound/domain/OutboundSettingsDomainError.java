/*
 * Defines the errors that outbound-call settings validation can report, as an abstract base over
 * the shared domain error type plus four final nested subclasses, each with a fixed or built
 * message. Callers get instances through the static factory methods rather than the constructors.
 * Each subclass sends itself to an ErrorVisitor through accept, which picks the visit overload
 * matching its exact type, so handlers can branch on the kind of error without instanceof checks.
 * The base class also answers the general DomainErrorVisitor, so these errors can be handled
 * either as generic domain errors or as outbound-specific ones.
 */
package com.syratec.ws.admin.rest.domainsettings.outbound.domain;

import com.syratec.ws.admin.rest.common.services.crud.errors.DomainError;

import lombok.EqualsAndHashCode;
import lombok.ToString;
import lombok.Value;

public abstract class OutboundSettingsDomainError extends DomainError {

    private static final long serialVersionUID = -1166403494282506813L;

    protected OutboundSettingsDomainError(final String message) {
        super(message);
    }

    protected OutboundSettingsDomainError(final String message, final Throwable cause) {
        super(message, cause);
    }

    protected OutboundSettingsDomainError(final Throwable cause) {
        super(cause);
    }

    /**
     * Both bounds are taken as Number so the error can report integer or fractional limits
     * unchanged; the validator passes the offending threshold with 25 and 100.
     */
    public static AutoCallsThresholdIsOutOfRangeException autoCallsThresholdIsOutOfRange(
            final Number actualNumber,
            final Number minAllowed,
            final Number maxAllowed
    ) {
        return new AutoCallsThresholdIsOutOfRangeException(actualNumber, minAllowed, maxAllowed);
    }

    /**
     * The Lombok annotations make the three fields private and final with getters, and include the
     * superclass state in equals, hashCode and toString.
     */
    @EqualsAndHashCode(callSuper = true)
    @ToString(callSuper = true)
    @Value
    public static final class AutoCallsThresholdIsOutOfRangeException extends OutboundSettingsDomainError {

        private static final long serialVersionUID = -8047943499118535907L;

        Number actualNumber;
        Number minAllowed;
        Number maxAllowed;

        public AutoCallsThresholdIsOutOfRangeException(
                final Number actualNumber,
                final Number minAllowed,
                final Number maxAllowed
        ) {
            // The message is fixed at construction: actual 120 with bounds 25 and 100 gives
            // "Auto-calls threshold value [120] is out of allowed range [25, 100]."
            super(
                    "Auto-calls threshold value [" + actualNumber + "] is out of allowed range [" +
                            minAllowed + ", " + maxAllowed + "]."
            );
            this.actualNumber = actualNumber;
            this.minAllowed = minAllowed;
            this.maxAllowed = maxAllowed;
        }

        @Override
        public void accept(ErrorVisitor visitor) {
            visitor.visit(this);
        }
    }

    public static CannotChangeMaxOutboundCallsSystemPropertyException cannotChangeMaxOutboundCallsSystemProperty() {
        return new CannotChangeMaxOutboundCallsSystemPropertyException();
    }

    @EqualsAndHashCode(callSuper = true)
    @ToString(callSuper = true)
    @Value
    public static final class CannotChangeMaxOutboundCallsSystemPropertyException extends OutboundSettingsDomainError {

        private static final long serialVersionUID = -8047943499118535907L;

        public CannotChangeMaxOutboundCallsSystemPropertyException() {
            super("Cannot change max outbound calls system property.");
        }

        @Override
        public void accept(ErrorVisitor visitor) {
            visitor.visit(this);
        }
    }

    public static CannotChangeAutoCallsAllowedSystemPropertyException cannotChangeAutoCallsAllowedSystemProperty() {
        return new CannotChangeAutoCallsAllowedSystemPropertyException();
    }

    @EqualsAndHashCode(callSuper = true)
    @ToString(callSuper = true)
    @Value
    public static final class CannotChangeAutoCallsAllowedSystemPropertyException extends OutboundSettingsDomainError {

        private static final long serialVersionUID = -8047943499118535907L;

        public CannotChangeAutoCallsAllowedSystemPropertyException() {
            super("Cannot change auto-calls allowed system property.");
        }

        @Override
        public void accept(ErrorVisitor visitor) {
            visitor.visit(this);
        }
    }

    public static OutboundConfigIsDisabledException outboundConfigIsDisabled() {
        return new OutboundConfigIsDisabledException();
    }

    /**
     * Each concrete subclass must implement this as visitor.visit(this) so the overload for its
     * own type is chosen at compile time.
     */
    public abstract void accept(ErrorVisitor visitor);

    @EqualsAndHashCode(callSuper = true)
    @ToString(callSuper = true)
    @Value
    public static final class OutboundConfigIsDisabledException extends OutboundSettingsDomainError {

        private static final long serialVersionUID = -8047943499118535907L;

        public OutboundConfigIsDisabledException() {
            super("Outbound configuration is disabled by domain.");
        }

        @Override
        public void accept(ErrorVisitor visitor) {
            visitor.visit(this);
        }
    }

    /**
     * Routes the whole family to the generic visitor as one base type; the finer split by subclass
     * goes through ErrorVisitor.
     */
    @Override
    public void accept(DomainErrorVisitor visitor) {
        visitor.visit(this);
    }

    /**
     * Visitor for {@link OutboundSettingsDomainError} errors.
     */
    public interface ErrorVisitor {

        /**
         * One overload per concrete subclass, so any new subclass needs a matching method here for
         * its accept to compile.
         */
        void visit(OutboundConfigIsDisabledException error);

        void visit(AutoCallsThresholdIsOutOfRangeException error);

        void visit(CannotChangeMaxOutboundCallsSystemPropertyException error);

        void visit(CannotChangeAutoCallsAllowedSystemPropertyException error);
    }
}
