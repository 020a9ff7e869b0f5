/*
 * Defines the error values that report why a set of access settings was rejected. Each concrete
 * error is a final nested subclass with a private constructor, built only through the matching
 * static factory method, and it carries the values that caused the failure. Lombok generates
 * getters, plus equals, hashCode and toString that include the superclass state. Errors reach
 * handlers in two ways: the settings-specific visitor gets a separate overload for each subclass,
 * while the inherited generic visitor sees all of them as one type.
 */
package com.syratec.ws.admin.rest.api.domainsettings.five9access.domain;

import com.syratec.cc.interfaces.Five9AccessIncorrectSettingsException;
import com.syratec.ws.admin.rest.common.services.crud.errors.DomainError;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

public abstract class Five9AccessDomainError extends DomainError {

    /**
     * Has one overload per concrete subclass, seven in all. Each subclass's accept passes `this`
     * with its own static type, and that type picks the overload at compile time, so a new
     * subclass needs a matching visit method here.
     */
    public interface Five9AccessSettingsDomainErrorVisitor {
        void visit(BadEmailNotificationAddressException error);

        void visit(EmptyEmailNotificationAddressException error);

        void visit(LimitedAccessStartTimeIsGreaterThanEndTimeException error);

        void visit(IncorrectSettingsException error);

        void visit(MaxAllowedEmailAddressLengthExceededException error);

        void visit(DateTimeIsTooFarInTheFutureException error);
        void visit(DateTimeIsTooFarInThePastException error);
    }

    /**
     * The three protected constructors only forward a message and/or a cause to DomainError, so
     * only subclasses can create instances.
     */
    protected Five9AccessDomainError(String message) {
        super(message);
    }

    protected Five9AccessDomainError(Throwable cause) {
        super(cause);
    }

    protected Five9AccessDomainError(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * Double dispatch entry point: the caller passes a visitor, and the runtime subclass chooses
     * which visit overload runs.
     */
    public abstract void accept(Five9AccessSettingsDomainErrorVisitor visitor);

    @Data
    @EqualsAndHashCode(callSuper = true)
    @ToString(callSuper = true)
    public static final class BadEmailNotificationAddressException extends Five9AccessDomainError {
        private static final long serialVersionUID = -8047943499118535907L;

        /**
         * The rejected address exactly as it was received, kept so the handler can report which
         * entry of the list failed.
         */
        private final String badEmail;

        /**
         * Private, so badEmailNotificationAddress is the only way to build this error.
         */
        private BadEmailNotificationAddressException(String badEmail) {
            super("Invalid email notification address.");
            this.badEmail = badEmail;
        }

        @Override
        public void accept(Five9AccessSettingsDomainErrorVisitor visitor) {
            visitor.visit(this);
        }
    }

    public static BadEmailNotificationAddressException badEmailNotificationAddress(String badEmail) {
        return new BadEmailNotificationAddressException(badEmail);
    }

    @Data
    @EqualsAndHashCode(callSuper = true)
    @ToString(callSuper = true)
    public static final class IncorrectSettingsException extends Five9AccessDomainError {
        private static final long serialVersionUID = -8047943499118535907L;

        /**
         * The lower-level exception is passed on as the Throwable cause rather than kept in a
         * field, so handlers reach it through getCause.
         */
        private IncorrectSettingsException(Five9AccessIncorrectSettingsException error) {
            super("Invalid settings.", error);
        }

        @Override
        public void accept(Five9AccessSettingsDomainErrorVisitor visitor) {
            visitor.visit(this);
        }
    }

    public static IncorrectSettingsException incorrectSettings(Five9AccessIncorrectSettingsException e) {
        return new IncorrectSettingsException(e);
    }

    @Data
    @EqualsAndHashCode(callSuper = true)
    @ToString(callSuper = true)
    public static final class LimitedAccessStartTimeIsGreaterThanEndTimeException extends Five9AccessDomainError {
        private static final long serialVersionUID = -8047943499118535907L;

        /**
         * Both bounds are epoch milliseconds, as read from the settings; the error is raised when
         * startTimeMillis is greater than endTimeMillis.
         */
        private final long startTimeMillis;
        private final long endTimeMillis;

        private LimitedAccessStartTimeIsGreaterThanEndTimeException(long startTimeMillis, long endTimeMillis) {
            super("Start time is greater than end time.");
            this.startTimeMillis = startTimeMillis;
            this.endTimeMillis = endTimeMillis;
        }

        @Override
        public void accept(Five9AccessSettingsDomainErrorVisitor visitor) {
            visitor.visit(this);
        }
    }

    @Data
    @EqualsAndHashCode(callSuper = true)
    @ToString(callSuper = true)
    public static final class MaxAllowedEmailAddressLengthExceededException extends Five9AccessDomainError {
        private static final long serialVersionUID = -8047943499118535907L;

        /**
         * For example, a 300-character address string checked against a limit of 250 gives
         * actualTotalLength 300 and maxAllowedLength 250.
         */
        private final int actualTotalLength;
        private final int maxAllowedLength;

        private MaxAllowedEmailAddressLengthExceededException(int actualTotalLength, int maxAllowedLength) {
            super("Max allowed email address length is exceeded.");
            this.actualTotalLength = actualTotalLength;
            this.maxAllowedLength = maxAllowedLength;
        }

        @Override
        public void accept(Five9AccessSettingsDomainErrorVisitor visitor) {
            visitor.visit(this);
        }
    }

    public static MaxAllowedEmailAddressLengthExceededException maxAllowedEmailAddressLengthExceeded(
            int actualTotalLength, int maxAllowedLength) {
        return new MaxAllowedEmailAddressLengthExceededException(actualTotalLength, maxAllowedLength);
    }

    public static LimitedAccessStartTimeIsGreaterThanEndTimeException limitedAccessStartTimeIsGreaterThanEndTime(long startTimeMillis, long endTimeMillis) {
        return new LimitedAccessStartTimeIsGreaterThanEndTimeException(startTimeMillis, endTimeMillis);
    }

    @Data
    @EqualsAndHashCode(callSuper = true)
    @ToString(callSuper = true)
    public static final class EmptyEmailNotificationAddressException extends Five9AccessDomainError {
        private static final long serialVersionUID = -8047943499118535907L;

        /**
         * Has no fields, because the failure is the absence of any address.
         */
        private EmptyEmailNotificationAddressException() {
            super("Empty email notification address");
        }

        @Override
        public void accept(Five9AccessSettingsDomainErrorVisitor visitor) {
            visitor.visit(this);
        }
    }

    public static EmptyEmailNotificationAddressException emptyEmailNotificationAddress() {
        return new EmptyEmailNotificationAddressException();
    }

    /**
     * Tells the handler which of the two limited-access bounds, the start or the end, failed a
     * range check.
     */
    public enum DateTimeType {
        START_DATETIME, END_DATETIME
    }

    @Data
    @EqualsAndHashCode(callSuper = true)
    @ToString(callSuper = true)
    public static final class DateTimeIsTooFarInThePastException extends Five9AccessDomainError {
        private static final long serialVersionUID = -8047943499118535907L;

        /**
         * With dateTimeType, the error records the offending epoch-millisecond value and the lower
         * bound it fell below.
         */
        private final DateTimeType dateTimeType;
        private final long actualDateTimeMillis;
        private final long minAllowedDateTimeMillis;

        private DateTimeIsTooFarInThePastException(
                DateTimeType dateTimeType, long actualDateTimeMillis, long minAllowedDateTimeMillis) {
            super("Date/time is too far in the past.");
            this.dateTimeType = dateTimeType;
            this.actualDateTimeMillis = actualDateTimeMillis;
            this.minAllowedDateTimeMillis = minAllowedDateTimeMillis;
        }

        @Override
        public void accept(Five9AccessSettingsDomainErrorVisitor visitor) {
            visitor.visit(this);
        }
    }

    @Data
    @EqualsAndHashCode(callSuper = true)
    @ToString(callSuper = true)
    public static final class DateTimeIsTooFarInTheFutureException extends Five9AccessDomainError {
        private static final long serialVersionUID = -8047943499118535907L;

        /**
         * Mirrors the past-range error, but the limit it records is the upper bound the value went
         * above.
         */
        private final DateTimeType dateTimeType;
        private final long actualDateTimeMillis;
        private final long maxAllowedDateTimeMillis;

        private DateTimeIsTooFarInTheFutureException(
                DateTimeType dateTimeType, long actualDateTimeMillis, long maxAllowedDateTimeMillis) {
            super("Date/time is too far in the future.");
            this.dateTimeType = dateTimeType;
            this.actualDateTimeMillis = actualDateTimeMillis;
            this.maxAllowedDateTimeMillis = maxAllowedDateTimeMillis;
        }

        @Override
        public void accept(Five9AccessSettingsDomainErrorVisitor visitor) {
            visitor.visit(this);
        }
    }

    public static DateTimeIsTooFarInTheFutureException dateTimeIsTooFarInTheFuture(
            DateTimeType dateTimeType, long actualDateTimeMillis, long maxAllowedDateTimeMillis) {
        return new DateTimeIsTooFarInTheFutureException(dateTimeType, actualDateTimeMillis, maxAllowedDateTimeMillis);
    }

    public static DateTimeIsTooFarInThePastException dateTimeIsTooFarInThePast(
            DateTimeType dateTimeType, long actualDateTimeMillis, long minAllowedDateTimeMillis) {
        return new DateTimeIsTooFarInThePastException(dateTimeType, actualDateTimeMillis, minAllowedDateTimeMillis);
    }

    /**
     * Overrides the generic hook so that every subclass reaches a DomainErrorVisitor as a
     * Five9AccessDomainError. Handlers that need the exact subclass then call the
     * settings-specific accept.
     */
    @Override
    public void accept(DomainErrorVisitor visitor) {
        visitor.visit(this);
    }
}
