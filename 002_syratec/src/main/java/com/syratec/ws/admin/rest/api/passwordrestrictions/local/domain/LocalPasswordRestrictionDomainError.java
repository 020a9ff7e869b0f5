/*
 * Domain errors for local password restrictions, created through static factories as one of three
 * nested subclasses. Dispatch happens in two steps: accept(DomainErrorVisitor) passes the error to
 * the generic visitor, and accept(PwdPolicyDomainErrorVisitor) picks the overload for the concrete
 * subclass. Two subclasses use Lombok Value, which makes their payload fields private and final
 * with getters and makes those classes final.
 */
package com.syratec.ws.admin.rest.api.passwordrestrictions.local.domain;

import com.syratec.inf.interfaces.PasswordBlacklistException;
import com.syratec.ws.admin.rest.common.services.crud.errors.DomainError;

import lombok.EqualsAndHashCode;
import lombok.ToString;
import lombok.Value;

/**
 * Validation errors of local password restrictions (blacklisted password patterns).
 */
public abstract class LocalPasswordRestrictionDomainError extends DomainError {

    /**
     * Protected constructors allow only subclasses and package code to create errors directly.
     */
    protected LocalPasswordRestrictionDomainError(String message) {
        super(message);
    }

    protected LocalPasswordRestrictionDomainError(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * Wraps a failure reported by the password blacklist.
     */
    public static OnLocalPasswordBlacklistException onPasswordBlacklistError(PasswordBlacklistException error) {
        return new OnLocalPasswordBlacklistException(error);
    }

    @Value
    @EqualsAndHashCode(callSuper = true)
    @ToString(callSuper = true)
    public static class OnLocalPasswordBlacklistException extends LocalPasswordRestrictionDomainError {
        private static final long serialVersionUID = 7555201965373260520L;

        /**
         * The blacklist exception is kept in this field rather than passed as the Throwable cause,
         * so getCause on this error returns null and handlers must read getError.
         */
        PasswordBlacklistException error;

        private OnLocalPasswordBlacklistException(PasswordBlacklistException error) {
            super("Password blacklist update failed.");
            this.error = error;
        }

        @Override
        public void accept(PwdPolicyDomainErrorVisitor visitor) {
            visitor.visit(this);
        }
    }

    /**
     * This error has no payload; its fixed message is the only detail.
     */
    public static EmptyPatternException emptyPattern() {
        return new EmptyPatternException();
    }

    @EqualsAndHashCode(callSuper = true)
    @ToString(callSuper = true)
    public static final class EmptyPatternException extends LocalPasswordRestrictionDomainError {
        private static final long serialVersionUID = 507730682555559766L;

        private EmptyPatternException() {
            super("Pattern is empty.");
        }

        @Override
        public void accept(PwdPolicyDomainErrorVisitor visitor) {
            visitor.visit(this);
        }
    }

    /**
     * Keeps the rejected text so that a handler can report it back.
     */
    public static BadRegexPatternException badRegexPattern(String pattern) {
        return new BadRegexPatternException(pattern);
    }

    @Value
    @EqualsAndHashCode(callSuper = true)
    @ToString(callSuper = true)
    public static class BadRegexPatternException extends LocalPasswordRestrictionDomainError {
        private static final long serialVersionUID = 3690839131178646285L;

        /**
         * Value makes this field private and final with a getter, and callSuper makes it part of
         * equals and toString.
         */
        String pattern;

        private BadRegexPatternException(String pattern) {
            super("Pattern is not a valid regular expression.");
            this.pattern = pattern;
        }

        @Override
        public void accept(PwdPolicyDomainErrorVisitor visitor) {
            visitor.visit(this);
        }
    }

    /**
     * The generic visitor receives the error typed as this base class and can then call the
     * abstract accept to reach the specific subclass.
     */
    @Override
    public void accept(DomainErrorVisitor visitor) {
        visitor.visit(this);
    }

    /**
     * Each subclass must implement this to dispatch to its own overload.
     */
    public abstract void accept(PwdPolicyDomainErrorVisitor visitor);

    /**
     * Adding a subclass needs a new overload here and an implementation in every visitor.
     */
    public interface PwdPolicyDomainErrorVisitor {
        void visit(OnLocalPasswordBlacklistException error);

        void visit(EmptyPatternException error);

        void visit(BadRegexPatternException error);
    }
}
