/*
 * Reports the Velocify settings failures, an empty user name or an empty password, as two final
 * DomainError subclasses with fixed messages. Their constructors are private, so they are built
 * only through the static factories. The generic visitor sees the base type, and
 * accept(VelocifyDomainErrorVisitor) calls the overload for each exact subclass.
 */
package com.syratec.ws.admin.rest.domainsettings.velocify.validation;

import com.syratec.ws.admin.rest.common.services.crud.errors.DomainError;

import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * Validation errors of the Velocify integration settings.
 */
public abstract class VelocifyDomainError extends DomainError {

    protected VelocifyDomainError(String message) {
        super(message);
    }

    protected VelocifyDomainError(String message, Throwable cause) {
        super(message, cause);
    }

    public static UsernameCannotBeEmpty usernameCannotBeEmpty() {
        return new UsernameCannotBeEmpty();
    }

    @EqualsAndHashCode(callSuper = true)
    @ToString(callSuper = true)
    public static final class UsernameCannotBeEmpty extends VelocifyDomainError {
        private static final long serialVersionUID = 7154745372174769559L;

        private UsernameCannotBeEmpty() {
            super("User name cannot be empty.");
        }

        /**
         * Each subclass repeats this override because the visit overload is picked from the static
         * type of this.
         */
        @Override
        public void accept(VelocifyDomainErrorVisitor visitor) {
            visitor.visit(this);
        }
    }

    public static PasswordCannotBeEmpty passwordCannotBeEmpty() {
        return new PasswordCannotBeEmpty();
    }

    @EqualsAndHashCode(callSuper = true)
    @ToString(callSuper = true)
    public static final class PasswordCannotBeEmpty extends VelocifyDomainError {
        private static final long serialVersionUID = 4500696090557685090L;

        private PasswordCannotBeEmpty() {
            super("Password cannot be empty.");
        }

        @Override
        public void accept(VelocifyDomainErrorVisitor visitor) {
            visitor.visit(this);
        }
    }

    @Override
    public void accept(DomainErrorVisitor visitor) {
        visitor.visit(this);
    }

    public abstract void accept(VelocifyDomainErrorVisitor visitor);

    /**
     * Has one method per subclass. Adding a subclass means adding a method here and in every
     * implementation.
     */
    public interface VelocifyDomainErrorVisitor {
        void visit(UsernameCannotBeEmpty error);

        void visit(PasswordCannotBeEmpty error);
    }
}
