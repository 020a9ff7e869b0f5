/*
 * Reports trusted IP range failures as two final DomainError subclasses built through static
 * factories. Unlike the other error families, they take their text from the caller instead of a
 * fixed message. The generic visitor sees the base type, and accept(ErrorVisitor) dispatches to
 * the overload for each subclass.
 */
package com.syratec.ws.admin.rest.domainsettings.trustedip.validation;

import com.syratec.ws.admin.rest.common.services.crud.errors.DomainError;

import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * Validation errors of the trusted IP ranges; each keeps the message of the server-side error.
 */
public abstract class TrustedIPRangeDomainError extends DomainError {

    protected TrustedIPRangeDomainError(String message) {
        super(message);
    }

    protected TrustedIPRangeDomainError(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * The caller's message is the whole error text; no fixed prefix is added here.
     */
    public static InvalidTrustedIRange invalidIPRange(String message) {
        return new InvalidTrustedIRange(message);
    }

    @EqualsAndHashCode(callSuper = true)
    @ToString(callSuper = true)
    public static final class InvalidTrustedIRange extends TrustedIPRangeDomainError {
        private static final long serialVersionUID = 1973954681176320756L;

        /**
         * Private, so the factory above is the only way to build one.
         */
        private InvalidTrustedIRange(String message) {
            super(message);
        }

        @Override
        public void accept(ErrorVisitor visitor) {
            visitor.visit(this);
        }
    }

    /**
     * Builds the client address error from the caller's text in the same way as invalidIPRange, so
     * the two cases differ only by type.
     */
    public static IllegalClientAddress IllegalClientAddress(String message) {
        return new IllegalClientAddress(message);
    }

    @EqualsAndHashCode(callSuper = true)
    @ToString(callSuper = true)
    public static final class IllegalClientAddress extends TrustedIPRangeDomainError {
        private static final long serialVersionUID = 618362166727586977L;

        private IllegalClientAddress(String message) {
            super(message);
        }

        /**
         * Each subclass repeats this override because the visit overload is picked from the static
         * type of this.
         */
        @Override
        public void accept(ErrorVisitor visitor) {
            visitor.visit(this);
        }
    }

    @Override
    public void accept(DomainErrorVisitor visitor) {
        visitor.visit(this);
    }

    public abstract void accept(ErrorVisitor visitor);

    /**
     * Has one method per subclass, so a handler must decide for both cases.
     */
    public interface ErrorVisitor {
        void visit(InvalidTrustedIRange error);

        void visit(IllegalClientAddress error);
    }
}
