/*
 * Defines the domain errors raised by user profile validation, in two kinds: a name that may not
 * change, and CRM criteria that are not valid. Each is made through a static factory, since the
 * constructors are private. Both are dispatched by a two-level visitor: accept(DomainErrorVisitor)
 * treats the family as one type, and accept(UserProfileDomainErrorVisitor) reaches the exact
 * subclass.
 */
package com.syratec.ws.admin.rest.userprofiles.validation;

import com.syratec.ws.admin.rest.common.services.crud.errors.DomainError;

import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * Validation errors of user profiles.
 */
public abstract class UserProfileDomainError extends DomainError {

    protected UserProfileDomainError(String message) {
        super(message);
    }

    protected UserProfileDomainError(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * Returns the error whose message says a profile's name cannot be changed.
     */
    public static CommonUserProfileValidationException changeNameValidationException() {
        return new CommonUserProfileValidationException();
    }

    @EqualsAndHashCode(callSuper = true)
    @ToString(callSuper = true)
    public static final class CommonUserProfileValidationException extends UserProfileDomainError {
        private static final long serialVersionUID = 5753697613972789741L;

        private CommonUserProfileValidationException() {
            super("The name of a user profile cannot be changed.");
        }

        @Override
        public void accept(UserProfileDomainErrorVisitor visitor) {
            visitor.visit(this);
        }
    }

    /**
     * Returns the error for CRM criteria that fail validation.
     */
    public static CrmCriteriaValidationException invalidCrmCriteriaException() {
        return new CrmCriteriaValidationException();
    }

    @EqualsAndHashCode(callSuper = true)
    @ToString(callSuper = true)
    public static final class CrmCriteriaValidationException extends UserProfileDomainError {
        private static final long serialVersionUID = 1718023005041545007L;

        private CrmCriteriaValidationException() {
            super("The CRM criteria of the user profile are not valid.");
        }

        @Override
        public void accept(UserProfileDomainErrorVisitor visitor) {
            visitor.visit(this);
        }
    }

    /**
     * Passes the family as a whole to the general visitor.
     */
    @Override
    public void accept(DomainErrorVisitor visitor) {
        visitor.visit(this);
    }

    public abstract void accept(UserProfileDomainErrorVisitor visitor);

    /**
     * Has one overload per subclass, so each subclass's accept picks its own.
     */
    public interface UserProfileDomainErrorVisitor {
        void visit(CommonUserProfileValidationException error);

        void visit(CrmCriteriaValidationException error);
    }
}
