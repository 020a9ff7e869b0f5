/*
 * Models the ways a DNC import can fail as three final DomainError subclasses, each wrapping the
 * exception that caused it. Handling uses double dispatch. The generic DomainError visitor sees
 * only the base type through accept(DomainErrorVisitor). Code that needs the exact case calls
 * accept(Visitor), where each subclass calls the visit overload for its own type. Adding a case
 * takes a new subclass and a new Visitor method, and every Visitor implementation must then handle
 * it to compile.
 */
package com.syratec.ws.admin.rest.dnc.domain;

import com.syratec.cc.interfaces.DncUpdateIsDisabledException;
import com.syratec.cc.interfaces.DncUpdateIsRestrictedException;
import com.syratec.ws.admin.rest.common.services.crud.errors.DomainError;

import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * Failures of a DNC list import: the import is disabled or restricted for the domain, or it failed otherwise.
 */
public abstract class DncImportServiceError extends DomainError {

    protected DncImportServiceError(String message) {
        super(message);
    }

    protected DncImportServiceError(String message, Throwable cause) {
        super(message, cause);
    }

    @EqualsAndHashCode(callSuper = true)
    @ToString(callSuper = true)
    public static final class GenericError extends DncImportServiceError {
        private static final long serialVersionUID = 5978678955530354664L;

        public GenericError(Exception cause) {
            super("DNC import failed.", cause);
        }

        /**
         * Narrows the cause to Exception. The cast holds because the only constructor takes an
         * Exception as the cause.
         */
        @Override
        public synchronized Exception getCause() {
            return (Exception) super.getCause();
        }

        @Override
        public void accept(Visitor visitor) {
            visitor.visit(this);
        }
    }

    @EqualsAndHashCode(callSuper = true)
    @ToString(callSuper = true)
    public static final class DncImportDisabled extends DncImportServiceError {
        private static final long serialVersionUID = 3818048194173988026L;

        public DncImportDisabled(DncUpdateIsDisabledException cause) {
            super("DNC import is disabled for the domain.", cause);
        }

        /**
         * Returns the cause typed as the disabled exception passed to the constructor, so handlers
         * can read it without casting.
         */
        @Override
        public synchronized DncUpdateIsDisabledException getCause() {
            return (DncUpdateIsDisabledException) super.getCause();
        }

        @Override
        public void accept(Visitor visitor) {
            visitor.visit(this);
        }
    }

    @EqualsAndHashCode(callSuper = true)
    @ToString(callSuper = true)
    public static final class DncImportRestricted extends DncImportServiceError {
        private static final long serialVersionUID = 7393866234271924925L;

        public DncImportRestricted(DncUpdateIsRestrictedException cause) {
            super("DNC import is restricted at this time.", cause);
        }

        @Override
        public synchronized DncUpdateIsRestrictedException getCause() {
            return (DncUpdateIsRestrictedException) super.getCause();
        }

        @Override
        public void accept(Visitor visitor) {
            visitor.visit(this);
        }
    }

    /**
     * Lets the generic DomainError visitor handle the whole DNC family as one case. The specific
     * subtype is reachable only through accept(Visitor).
     */
    @Override
    public void accept(DomainErrorVisitor visitor) {
        visitor.visit(this);
    }

    public abstract void accept(Visitor visitor);

    public interface Visitor {
        void visit(GenericError error);

        void visit(DncImportDisabled error);

        void visit(DncImportRestricted error);
    }
}
