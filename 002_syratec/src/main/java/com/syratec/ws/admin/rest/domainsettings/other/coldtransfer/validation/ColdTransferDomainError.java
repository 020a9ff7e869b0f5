/*
 * Reports cold transfer setting failures as DomainError subclasses. The one case, an out-of-range
 * transfer timeout, is built through a static factory and dispatched through its own visitor
 * interface, while the generic DomainError visitor sees only the base type.
 */
package com.syratec.ws.admin.rest.domainsettings.other.coldtransfer.validation;

import com.syratec.ws.admin.rest.common.services.crud.errors.DomainError;

import lombok.EqualsAndHashCode;
import lombok.ToString;
import lombok.Value;

/**
 * Validation errors of the cold transfer settings.
 */
public abstract class ColdTransferDomainError extends DomainError {

    protected ColdTransferDomainError(String message) {
        super(message);
    }

    protected ColdTransferDomainError(String message, Throwable cause) {
        super(message, cause);
    }

    public static InvalidTransferTimeoutOutOfRange invalidTransferTimeoutOutOfRange(String details) {
        return new InvalidTransferTimeoutOutOfRange(details);
    }

    @Value
    @EqualsAndHashCode(callSuper = true)
    @ToString(callSuper = true)
    public static class InvalidTransferTimeoutOutOfRange extends ColdTransferDomainError {
        private static final long serialVersionUID = 4644738328294897544L;

        String details;

        /**
         * Private, so the static factory above is the only way to create one.
         */
        private InvalidTransferTimeoutOutOfRange(String details) {
            super("Transfer timeout is out of range.");
            this.details = details;
        }

        @Override
        public void accept(ColdTransferDomainErrorVisitor visitor) {
            visitor.visit(this);
        }
    }

    @Override
    public void accept(DomainErrorVisitor visitor) {
        visitor.visit(this);
    }

    public abstract void accept(ColdTransferDomainErrorVisitor visitor);

    public interface ColdTransferDomainErrorVisitor {
        void visit(InvalidTransferTimeoutOutOfRange error);
    }
}
