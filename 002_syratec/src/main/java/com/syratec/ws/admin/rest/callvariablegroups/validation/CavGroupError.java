/*
 * Defines the domain errors raised for call variable groups, plus a double-dispatch visitor so
 * callers can turn each error into a response without type checks. Validators create errors
 * through the static factory, passing one of the message constants. accept then hands the error
 * either to the group-specific visitor or to the shared DomainErrorVisitor.
 */
package com.syratec.ws.admin.rest.callvariablegroups.validation;

import com.syratec.ws.admin.rest.common.services.crud.errors.DomainError;
import lombok.Data;
import lombok.EqualsAndHashCode;

public abstract class CavGroupError extends DomainError {
    private static final long serialVersionUID = -4799072138284808307L;

    public static final String CREATE_SYSTEM_GROUP_MES = "System Call Variable Groups cannot be changed.";
    public static final String UPDATE_SYSTEM_GROUP_MES = "System Call Variable Groups cannot be updated.";
    public static final String NAME_CHANGED_MES = "Call Variable Groups name cannot not be changed.";

    protected CavGroupError(String message) {
        super(message);
    }

    public static CommonCAVGroupValidationException commonCAVGroupValidationException(String message) {
        return new CommonCAVGroupValidationException(message);
    }

    /**
     * Each subclass calls back its matching visit overload, so a new error type also needs a new
     * visit method in the interface below.
     */
    public abstract void accept(CavGroupDomainErrorVisitor visitor);

    public interface CavGroupDomainErrorVisitor {
        void visit(CommonCAVGroupValidationException error);
    }

    /**
     * Equality and hash code also take in the state inherited from DomainError.
     */
    @Data
    @EqualsAndHashCode(callSuper = true)
    public static final class CommonCAVGroupValidationException extends CavGroupError {
        private static final long serialVersionUID = -8047943499118535907L;

        protected CommonCAVGroupValidationException(String message) {
            super(message);
        }

        @Override
        public void accept(CavGroupDomainErrorVisitor visitor) {
            visitor.visit(this);
        }
    }

    /**
     * Lets generic domain error handling dispatch on this error without knowing its concrete
     * subclass.
     */
    @Override
    public void accept(DomainErrorVisitor visitor) {
        visitor.visit(this);
    }
}
