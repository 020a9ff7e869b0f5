/*
 * Defines the errors raised when a dialing rule fails domain checks. There is an abstract base
 * over DomainError, one nested subclass per failure with a static factory for each, and a visitor
 * interface with one visit overload per subclass. A handler turns an error into a response by
 * calling accept, and each subclass passes itself to the matching overload. The two accept methods
 * give two levels of dispatch: the general DomainError visitor sees the whole family as one type,
 * while a DialingRuleDomainErrorVisitor sees the concrete case.
 */
package com.syratec.ws.admin.rest.api.dialingrules.domain;

import com.syratec.cc.conf.dr.DialingRule;
import com.syratec.cc.conf.dr.InvalidDialingRuleException;
import com.syratec.ws.admin.rest.api.dialingrules.model.DialingRuleDto;
import com.syratec.ws.admin.rest.api.dialingrules.model.date.RMonth;
import com.syratec.ws.admin.rest.common.services.crud.errors.DomainError;

import lombok.EqualsAndHashCode;
import lombok.NonNull;
import lombok.ToString;
import lombok.Value;

/**
 * A new subclass needs its own visit overload in the interface below, because its visit(this) call
 * would have no other overload to match.
 */
public abstract class DialingRuleDomainError extends DomainError {
    protected DialingRuleDomainError(String message) {
        super(message);
    }

    protected DialingRuleDomainError(Throwable cause) {
        super(cause);
    }

    protected DialingRuleDomainError(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * The validator passes the summed length of all alias values and its limit, for example 1,204
     * against 1,000, along with the offending rule.
     */
    public static CrmRegionAliasTextTooLongException crmRegionAliasTextTooLong(int actualLength, int maxAllowed,
                                                                               DialingRule dialingRule) {
        return new CrmRegionAliasTextTooLongException(actualLength, maxAllowed, dialingRule);
    }

    @EqualsAndHashCode(callSuper = true)
    @ToString(callSuper = true)
    @Value
    public static class CrmRegionAliasTextTooLongException extends DialingRuleDomainError {
        private static final long serialVersionUID = -8047943499118535907L;

        protected CrmRegionAliasTextTooLongException(int actualLength, int maxAllowed, DialingRule dialingRule) {
            super("CRM region aliases text is too long.");
            this.actualLength = actualLength;
            this.maxAllowed = maxAllowed;
            this.dialingRule = dialingRule;
        }

        int actualLength;
        int maxAllowed;

        @NonNull
        DialingRule dialingRule;

        @Override
        public void accept(DialingRuleDomainErrorVisitor visitor) {
            visitor.visit(this);
        }
    }

    /**
     * The validator raises this when a day-of-week restriction has a days value of zero; it holds
     * no data.
     */
    public static NoDaysOfWeekSelectedException noDaysOfWeekSelected() {
        return new NoDaysOfWeekSelectedException();
    }

    @EqualsAndHashCode(callSuper = true)
    @ToString(callSuper = true)
    @Value
    public static class NoDaysOfWeekSelectedException extends DialingRuleDomainError {
        private static final long serialVersionUID = -8047943499118535907L;

        private NoDaysOfWeekSelectedException() {
            super("No days of week selected.");
        }

        @Override
        public void accept(DialingRuleDomainErrorVisitor visitor) {
            visitor.visit(this);
        }
    }

    /**
     * The validator raises this when the start day exceeds the month's maximum day count, for
     * example day 31 in a month whose maximum is 30; the day and month are kept for the report.
     */
    public static InvalidStartDayOfMonthException invalidStartDayOfMonth(int startDay, RMonth month) {
        return new InvalidStartDayOfMonthException(startDay, month);
    }

    @EqualsAndHashCode(callSuper = true)
    @ToString(callSuper = true)
    @Value
    public static class InvalidStartDayOfMonthException extends DialingRuleDomainError {
        private static final long serialVersionUID = -8047943499118535907L;

        private InvalidStartDayOfMonthException(int startDay, RMonth month) {
            super("Invalid start day of month.");
            this.startDay = startDay;
            this.month = month;
        }

        int startDay;

        @NonNull
        RMonth month;

        @Override
        public void accept(DialingRuleDomainErrorVisitor visitor) {
            visitor.visit(this);
        }
    }

    /**
     * Same check as the start-day case, applied to the end of a date range.
     */
    public static InvalidEndDayOfMonthException invalidEndDayOfMonth(int endDay, RMonth month) {
        return new InvalidEndDayOfMonthException(endDay, month);
    }

    @EqualsAndHashCode(callSuper = true)
    @ToString(callSuper = true)
    @Value
    public static class InvalidEndDayOfMonthException extends DialingRuleDomainError {
        private static final long serialVersionUID = -8047943499118535907L;

        private InvalidEndDayOfMonthException(int endDay, RMonth month) {
            super("Invalid end day of month.");
            this.endDay = endDay;
            this.month = month;
        }

        int endDay;

        @NonNull
        RMonth month;

        @Override
        public void accept(DialingRuleDomainErrorVisitor visitor) {
            visitor.visit(this);
        }
    }

    /**
     * Wraps a rejection thrown by the admin session on save. It keeps both the exception, which is
     * also passed to super as the cause, and the DTO that was submitted.
     */
    public static GenericInvalidRuleException genericInvalidRule(InvalidDialingRuleException error,
                                                                 DialingRuleDto dialingRule) {
        return new GenericInvalidRuleException(error, dialingRule);
    }

    @EqualsAndHashCode(callSuper = true)
    @ToString(callSuper = true)
    @Value
    public static class GenericInvalidRuleException extends DialingRuleDomainError {
        private static final long serialVersionUID = -8047943499118535907L;

        private GenericInvalidRuleException(InvalidDialingRuleException error, DialingRuleDto dialingRule) {
            super("Invalid dialing rule.", error);
            this.error = error;
            this.dialingRule = dialingRule;
        }

        @NonNull
        InvalidDialingRuleException error;

        @NonNull
        DialingRuleDto dialingRule;

        @Override
        public void accept(DialingRuleDomainErrorVisitor visitor) {
            visitor.visit(this);
        }
    }

    /**
     * Overload resolution uses the static type DialingRuleDomainError here, so a general visitor
     * sees the whole family through one overload.
     */
    @Override
    public void accept(DomainErrorVisitor visitor) {
        visitor.visit(this);
    }

    /**
     * Each subclass implements this with visit(this), whose static type picks the matching
     * overload.
     */
    public abstract void accept(DialingRuleDomainErrorVisitor visitor);

    public interface DialingRuleDomainErrorVisitor {
        void visit(CrmRegionAliasTextTooLongException exception);

        void visit(NoDaysOfWeekSelectedException exception);

        void visit(InvalidStartDayOfMonthException exception);

        void visit(InvalidEndDayOfMonthException exception);

        void visit(GenericInvalidRuleException exception);
    }
}
