/*
 * Converts a DomainScheduleException from the scheduler layer into a REST-side domain error.
 * mapReasons translates its reason, CommonScheduleDomainError carries the reason, id, name and
 * campaign IDs, and toValidationResult adds that error as a violation to the context's validation
 * result. There are two visitor hooks: accept for the general DomainErrorVisitor, and a
 * schedule-specific accept that a ScheduleDomainErrorVisitor, such as
 * ScheduleDomainErrorTranslator, uses to render the error.
 */
package com.syratec.ws.admin.rest.domainsettings.schedule.validator;

import com.syratec.ivr.scheduler.domain.DomainScheduleException;
import com.syratec.ws.admin.rest.common.services.crud.DomainValidationResult;
import com.syratec.ws.admin.rest.common.services.crud.errors.DomainError;
import com.syratec.ws.admin.rest.resources.crud.domain.VccContext;

import java.util.ArrayList;
import java.util.List;

public abstract class ScheduleDomainError extends DomainError {

    private static final long serialVersionUID = -6401081982365875387L;

    protected ScheduleDomainError(String message) {
        super(message);
    }

    @Override
    public void accept(DomainErrorVisitor visitor) {
        visitor.visit(this);
    }

    /**
     * Mirrors each exception reason name for name, with UNKNOWN added as the fallback.
     */
    public enum Reason {
        NAME_NOT_UNIQUE,
        INVALID,
        NOT_FOUND,
        USED_BY_CAMPAIGN,
        SCRIPT_NOT_FOUND,
        UNKNOWN
    }


    public abstract void accept(ScheduleDomainErrorVisitor visitor);

    public interface ScheduleDomainErrorVisitor {

        void visit(ScheduleDomainError.CommonScheduleDomainError visitedError);
    }

    public static class CommonScheduleDomainError extends ScheduleDomainError {

        private static final long serialVersionUID = 1528872610695329577L;
        private final Reason reason;

        private final Long id;

        private final String name;

        private final List<Long> campaigns;

        protected CommonScheduleDomainError(Reason reason, Long id, String name, List<Long> campaigns) {
            super("ScheduleDomainError error with reason '" + reason + "' happens");

            // The campaign list is copied into a new ArrayList, so changing the caller's list
            // afterwards does not affect this error. A null list stays null rather than becoming
            // empty, so getCampaigns can return null.
            if (campaigns != null) {
                this.campaigns = new ArrayList<Long>(campaigns);
            } else {
                this.campaigns = null;
            }
            this.id = id;
            this.name = name;
            this.reason = reason;
        }

        public void accept(ScheduleDomainError.ScheduleDomainErrorVisitor visitor) {
            visitor.visit(this);
        }

        public ScheduleDomainError.Reason getReason() {
            return this.reason;
        }

        public Long getId() {
            return this.id;
        }

        public String getName() {
            return this.name;
        }

        public List<Long> getCampaigns() {
            return this.campaigns;
        }
    }

    /**
     * Converts the exception, appends it to the validation-result builder taken from the context,
     * and builds the result.
     */
    public static DomainValidationResult toValidationResult(DomainScheduleException exc, VccContext context) {

        return context.getValidationResult()
                .addViolation(toCommonScheduleDomainError(exc)).build();
    }

    public static CommonScheduleDomainError toCommonScheduleDomainError(DomainScheduleException exc) {
        return new ScheduleDomainError.CommonScheduleDomainError(mapReasons(exc.getReason()), exc.getId(), exc.getName(), exc.getCampaigns());
    }

    /**
     * A null reason maps to UNKNOWN. Any exception reason not listed in the switch also falls
     * through to default and becomes UNKNOWN.
     */
    private static Reason mapReasons(DomainScheduleException.Reason reason) {

        if (reason == null) {
            return Reason.UNKNOWN;
        }


        switch (reason) {
            case NAME_NOT_UNIQUE:
                return Reason.NAME_NOT_UNIQUE;

            case INVALID:
                return Reason.INVALID;

            case NOT_FOUND:
                return Reason.NOT_FOUND;

            case USED_BY_CAMPAIGN:
                return Reason.USED_BY_CAMPAIGN;

            case SCRIPT_NOT_FOUND:
                return Reason.SCRIPT_NOT_FOUND;

            default:
                return Reason.UNKNOWN;
        }
    }
}
