/*
 * Lists the SSO provider setting failures as eight final DomainError subclasses. Each has a fixed
 * message, no fields and a private constructor, so the static factory methods are the only way to
 * build them. The generic DomainError visitor sees only the base type. Code that needs the exact
 * case calls accept(SSOProviderDomainErrorVisitor), where each subclass calls the visit overload
 * for its own type. A new case needs a subclass, a factory and a visitor method, and every visitor
 * implementation must then handle it.
 */
package com.syratec.ws.admin.rest.domainsettings.sso.validation;

import com.syratec.ws.admin.rest.common.services.crud.errors.DomainError;

import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * Validation errors of the SSO provider settings.
 */
public abstract class SSOProviderDomainError extends DomainError {

    protected SSOProviderDomainError(String message) {
        super(message);
    }

    protected SSOProviderDomainError(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * Factory names do not always match their classes. This one builds the valid-until date error,
     * and incorrectRedirectUrlValidationException builds IncorrectRedirectValidationException.
     */
    public static IncorrectUntilDateValidationException incorrectDateValidationException() {
        return new IncorrectUntilDateValidationException();
    }

    /**
     * Declares no fields of its own, so with callSuper any equality comes from the superclass
     * equals.
     */
    @EqualsAndHashCode(callSuper = true)
    @ToString(callSuper = true)
    public static final class IncorrectUntilDateValidationException extends SSOProviderDomainError {
        private static final long serialVersionUID = 3617563796892881888L;

        /**
         * Private, so the factory above is the only entry point. The message is fixed and carries
         * no detail about the rejected date.
         */
        private IncorrectUntilDateValidationException() {
            super("Incorrect valid-until date.");
        }

        /**
         * Double dispatch: the overload is chosen at compile time from the static type of this.
         * Each subclass therefore needs its own copy of this method rather than one in the base
         * class.
         */
        @Override
        public void accept(SSOProviderDomainErrorVisitor visitor) {
            visitor.visit(this);
        }
    }

    public static DuplicateAliasValidationException duplicateAliasValidationException() {
        return new DuplicateAliasValidationException();
    }

    /**
     * Its message names a duplicate alias, but the error carries no value, so a handler cannot say
     * which alias clashed.
     */
    @EqualsAndHashCode(callSuper = true)
    @ToString(callSuper = true)
    public static final class DuplicateAliasValidationException extends SSOProviderDomainError {
        private static final long serialVersionUID = 7403439233133169400L;

        private DuplicateAliasValidationException() {
            super("Duplicate alias name.");
        }

        @Override
        public void accept(SSOProviderDomainErrorVisitor visitor) {
            visitor.visit(this);
        }
    }

    public static DuplicateIssuerValidationException duplicateIssuerValidationException() {
        return new DuplicateIssuerValidationException();
    }

    /**
     * Reports a repeated issuer URL with a fixed message and no value, so the clashing URL is not
     * kept.
     */
    @EqualsAndHashCode(callSuper = true)
    @ToString(callSuper = true)
    public static final class DuplicateIssuerValidationException extends SSOProviderDomainError {
        private static final long serialVersionUID = 632540832564272410L;

        private DuplicateIssuerValidationException() {
            super("Duplicate issuer URL.");
        }

        @Override
        public void accept(SSOProviderDomainErrorVisitor visitor) {
            visitor.visit(this);
        }
    }

    /**
     * The factory spells Saml while the class spells SAML.
     */
    public static DuplicateSAMLValidationException duplicateSamlValidationException() {
        return new DuplicateSAMLValidationException();
    }

    /**
     * Differs from DuplicateIssuerValidationException only by type and message. This one says the
     * issuer URL is used by another domain; the other says only that it is a duplicate.
     */
    @EqualsAndHashCode(callSuper = true)
    @ToString(callSuper = true)
    public static final class DuplicateSAMLValidationException extends SSOProviderDomainError {
        private static final long serialVersionUID = 7814872607073241869L;

        private DuplicateSAMLValidationException() {
            super("The issuer URL is used by another domain.");
        }

        @Override
        public void accept(SSOProviderDomainErrorVisitor visitor) {
            visitor.visit(this);
        }
    }

    public static IncorrectAliasValidationException incorrectAliasValidationException() {
        return new IncorrectAliasValidationException();
    }

    /**
     * Unlike DuplicateAliasValidationException, this message reports the alias itself as incorrect
     * rather than already taken.
     */
    @EqualsAndHashCode(callSuper = true)
    @ToString(callSuper = true)
    public static final class IncorrectAliasValidationException extends SSOProviderDomainError {
        private static final long serialVersionUID = 6682917141593366358L;

        private IncorrectAliasValidationException() {
            super("Incorrect alias name.");
        }

        @Override
        public void accept(SSOProviderDomainErrorVisitor visitor) {
            visitor.visit(this);
        }
    }

    public static IncorrectIssuerValidationException incorrectIssuerValidationException() {
        return new IncorrectIssuerValidationException();
    }

    /**
     * Its message reports a malformed issuer URL rather than a clash with another provider or
     * domain.
     */
    @EqualsAndHashCode(callSuper = true)
    @ToString(callSuper = true)
    public static final class IncorrectIssuerValidationException extends SSOProviderDomainError {
        private static final long serialVersionUID = 1214094250513344709L;

        private IncorrectIssuerValidationException() {
            super("Incorrect issuer URL.");
        }

        @Override
        public void accept(SSOProviderDomainErrorVisitor visitor) {
            visitor.visit(this);
        }
    }

    public static IncorrectPostUrlValidationException incorrectPostUrlValidationException() {
        return new IncorrectPostUrlValidationException();
    }

    /**
     * Reports the SSO POST URL, kept apart from the redirect URL case so handlers can tell the two
     * endpoints apart.
     */
    @EqualsAndHashCode(callSuper = true)
    @ToString(callSuper = true)
    public static final class IncorrectPostUrlValidationException extends SSOProviderDomainError {
        private static final long serialVersionUID = 4925421118199476764L;

        private IncorrectPostUrlValidationException() {
            super("Incorrect SSO POST URL.");
        }

        @Override
        public void accept(SSOProviderDomainErrorVisitor visitor) {
            visitor.visit(this);
        }
    }

    /**
     * Returns IncorrectRedirectValidationException, although the factory name contains Url.
     */
    public static IncorrectRedirectValidationException incorrectRedirectUrlValidationException() {
        return new IncorrectRedirectValidationException();
    }

    @EqualsAndHashCode(callSuper = true)
    @ToString(callSuper = true)
    public static final class IncorrectRedirectValidationException extends SSOProviderDomainError {
        private static final long serialVersionUID = 5600901612845712829L;

        private IncorrectRedirectValidationException() {
            super("Incorrect SSO redirect URL.");
        }

        @Override
        public void accept(SSOProviderDomainErrorVisitor visitor) {
            visitor.visit(this);
        }
    }

    /**
     * Lets the generic DomainError visitor treat every SSO provider error as one case.
     */
    @Override
    public void accept(DomainErrorVisitor visitor) {
        visitor.visit(this);
    }

    public abstract void accept(SSOProviderDomainErrorVisitor visitor);

    /**
     * Has one overload per subclass. Overloads resolve by static type, so a handler must implement
     * all eight.
     */
    public interface SSOProviderDomainErrorVisitor {
        void visit(IncorrectUntilDateValidationException error);

        void visit(DuplicateAliasValidationException error);

        void visit(DuplicateIssuerValidationException error);

        void visit(DuplicateSAMLValidationException error);

        void visit(IncorrectAliasValidationException error);

        void visit(IncorrectIssuerValidationException error);

        void visit(IncorrectPostUrlValidationException error);

        void visit(IncorrectRedirectValidationException error);
    }
}
