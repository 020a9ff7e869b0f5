/*
 * Domain errors for authentication profiles, covering two kinds of failure: invalid profile
 * content and failures while testing a profile against a server. Each concrete error is a nested
 * subclass. The validation errors can only be made through their static factory methods because
 * their constructors are private, while the three test errors have public constructors that take
 * the test step and the underlying exception. Handling uses double dispatch: a generic
 * DomainErrorVisitor receives the base type, and a caller that needs the concrete type calls the
 * abstract accept with an AuthProfileDomainErrorVisitor, which then reaches the visit overload for
 * that subclass. Adding an error means adding a subclass, its accept override and a new overload
 * in the visitor interface.
 */
package com.syratec.ws.admin.rest.authprofiles.domain;

import com.syratec.cc.conf.auth.validation.error.AuthProfileValidationException;
import com.syratec.cc.interfaces.HttpResponseException;
import com.syratec.ws.admin.rest.common.services.crud.errors.DomainError;

import java.io.IOException;
import java.security.GeneralSecurityException;

import lombok.EqualsAndHashCode;
import lombok.ToString;
import lombok.Value;

/**
 * Validation errors of authentication profiles, and failures of a profile test; each is handed to an AuthProfileDomainErrorVisitor.
 */
public abstract class AuthProfileDomainError extends DomainError {

    /**
     * Protected, so only the nested subclasses can build instances; each subclass passes a fixed
     * message.
     */
    protected AuthProfileDomainError(String message) {
        super(message);
    }

    /**
     * Used by the test errors so that the underlying exception stays available as the cause.
     */
    protected AuthProfileDomainError(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * Each factory calls a private constructor, so callers never name the constructors and the
     * message text stays fixed in one place.
     */
    public static BasicUserNameIsEmptyException basicUserNameIsEmpty() {
        return new BasicUserNameIsEmptyException();
    }

    /**
     * callSuper = true makes equality and toString include the superclass state along with this
     * class's own, which here is nothing beyond the superclass.
     */
    @EqualsAndHashCode(callSuper = true)
    @ToString(callSuper = true)
    public static final class BasicUserNameIsEmptyException extends AuthProfileDomainError {
        private static final long serialVersionUID = 3343691921176899647L;

        private BasicUserNameIsEmptyException() {
            super("Basic authentication user name is empty.");
        }

        @Override
        public void accept(AuthProfileDomainErrorVisitor visitor) {
            visitor.visit(this);
        }
    }

    public static BasicPasswordIsEmptyException basicPasswordIsEmpty() {
        return new BasicPasswordIsEmptyException();
    }

    @EqualsAndHashCode(callSuper = true)
    @ToString(callSuper = true)
    public static final class BasicPasswordIsEmptyException extends AuthProfileDomainError {
        private static final long serialVersionUID = 1646798694216140075L;

        private BasicPasswordIsEmptyException() {
            super("Basic authentication password is empty.");
        }

        @Override
        public void accept(AuthProfileDomainErrorVisitor visitor) {
            visitor.visit(this);
        }
    }

    /**
     * Wraps a validation failure that was raised elsewhere so it can travel through the same
     * visitor path as the errors defined here.
     */
    public static WrappedDomainValidationException wrapDomainValidationError(AuthProfileValidationException validationError) {
        return new WrappedDomainValidationException(validationError);
    }

    @Value
    @EqualsAndHashCode(callSuper = true)
    @ToString(callSuper = true)
    public static class WrappedDomainValidationException extends AuthProfileDomainError {
        private static final long serialVersionUID = 1623273965542171285L;

        /**
         * Kept as a field rather than as the cause, so handlers read it through the Lombok getter;
         * the fixed message says nothing about what failed.
         */
        AuthProfileValidationException validationError;

        private WrappedDomainValidationException(AuthProfileValidationException validationError) {
            super("Authentication profile is not valid.");
            this.validationError = validationError;
        }

        @Override
        public void accept(AuthProfileDomainErrorVisitor visitor) {
            visitor.visit(this);
        }
    }

    public static UnknownAuthProfileException unknownAuthProfileType() {
        return new UnknownAuthProfileException();
    }

    @EqualsAndHashCode(callSuper = true)
    @ToString(callSuper = true)
    public static final class UnknownAuthProfileException extends AuthProfileDomainError {
        private static final long serialVersionUID = 6691002589240689445L;

        private UnknownAuthProfileException() {
            super("Unknown authentication profile type.");
        }

        @Override
        public void accept(AuthProfileDomainErrorVisitor visitor) {
            visitor.visit(this);
        }
    }

    public static ResourceOwnerPasswordIsEmptyException resourceOwnerPasswordIsEmpty() {
        return new ResourceOwnerPasswordIsEmptyException();
    }

    @EqualsAndHashCode(callSuper = true)
    @ToString(callSuper = true)
    public static final class ResourceOwnerPasswordIsEmptyException extends AuthProfileDomainError {
        private static final long serialVersionUID = 581416637658997107L;

        private ResourceOwnerPasswordIsEmptyException() {
            super("Resource owner password is empty.");
        }

        @Override
        public void accept(AuthProfileDomainErrorVisitor visitor) {
            visitor.visit(this);
        }
    }

    public static ResourceOwnerUserNameIsEmptyException resourceOwnerUserNameIsEmpty() {
        return new ResourceOwnerUserNameIsEmptyException();
    }

    @EqualsAndHashCode(callSuper = true)
    @ToString(callSuper = true)
    public static final class ResourceOwnerUserNameIsEmptyException extends AuthProfileDomainError {
        private static final long serialVersionUID = 5194153785815110386L;

        private ResourceOwnerUserNameIsEmptyException() {
            super("Resource owner user name is empty.");
        }

        @Override
        public void accept(AuthProfileDomainErrorVisitor visitor) {
            visitor.visit(this);
        }
    }

    public static ClientCredentialsSecretIsEmptyException clientCredentialsSecretIsEmpty() {
        return new ClientCredentialsSecretIsEmptyException();
    }

    @EqualsAndHashCode(callSuper = true)
    @ToString(callSuper = true)
    public static final class ClientCredentialsSecretIsEmptyException extends AuthProfileDomainError {
        private static final long serialVersionUID = 1465772179160511774L;

        private ClientCredentialsSecretIsEmptyException() {
            super("Client credentials secret is empty.");
        }

        @Override
        public void accept(AuthProfileDomainErrorVisitor visitor) {
            visitor.visit(this);
        }
    }

    public static ClientCredentialsIdIsEmptyException clientCredentialsIdIsEmpty() {
        return new ClientCredentialsIdIsEmptyException();
    }

    @EqualsAndHashCode(callSuper = true)
    @ToString(callSuper = true)
    public static final class ClientCredentialsIdIsEmptyException extends AuthProfileDomainError {
        private static final long serialVersionUID = 7518085720504727142L;

        private ClientCredentialsIdIsEmptyException() {
            super("Client credentials id is empty.");
        }

        @Override
        public void accept(AuthProfileDomainErrorVisitor visitor) {
            visitor.visit(this);
        }
    }

    /**
     * Both values are in seconds. For example, jwtExpiresInNotInValidRange(30, 60) reports a
     * 30-second timeout against a 60-second minimum.
     */
    public static JwtExpiresInNotInValidRangeException jwtExpiresInNotInValidRange(long actualExpirationTimeoutSec, long minAllowedTimeoutSec) {
        return new JwtExpiresInNotInValidRangeException(actualExpirationTimeoutSec, minAllowedTimeoutSec);
    }

    @Value
    @EqualsAndHashCode(callSuper = true)
    @ToString(callSuper = true)
    public static class JwtExpiresInNotInValidRangeException extends AuthProfileDomainError {
        private static final long serialVersionUID = 3497103888501428330L;

        /**
         * The message does not include the numbers, so a handler that wants to report them must
         * read these fields.
         */
        long actualExpirationTimeoutSec;
        long minAllowedTimeoutSec;

        private JwtExpiresInNotInValidRangeException(long actualExpirationTimeoutSec, long minAllowedTimeoutSec) {
            super("JWT expiration timeout is out of range.");
            this.actualExpirationTimeoutSec = actualExpirationTimeoutSec;
            this.minAllowedTimeoutSec = minAllowedTimeoutSec;
        }

        @Override
        public void accept(AuthProfileDomainErrorVisitor visitor) {
            visitor.visit(this);
        }
    }

    /**
     * Unlike the validation errors, this class has a public constructor and no factory, and it is
     * built directly wherever a test call fails.
     */
    @Value
    @EqualsAndHashCode(callSuper = true)
    @ToString(callSuper = true)
    public static class TestHttpResponseException extends AuthProfileDomainError {
        private static final long serialVersionUID = 7846913553634327697L;

        /**
         * Records which step of the profile test was running when the failure happened, so
         * handlers can tell the steps apart.
         */
        AuthProfileTestAction testAction;

        public TestHttpResponseException(AuthProfileTestAction testAction, HttpResponseException cause) {
            super("Authentication server returned an unsuccessful response.", cause);
            this.testAction = testAction;
        }

        /**
         * Narrows the return type so handlers get the HTTP response exception without a cast. It
         * keeps synchronized to match Throwable.getCause, and the cast relies on the constructor
         * handing an HttpResponseException to the superclass.
         */
        @Override
        public synchronized HttpResponseException getCause() {
            return (HttpResponseException) super.getCause();
        }

        @Override
        public void accept(AuthProfileDomainErrorVisitor visitor) {
            visitor.visit(this);
        }
    }

    @Value
    @EqualsAndHashCode(callSuper = true)
    @ToString(callSuper = true)
    public static class TestSecurityException extends AuthProfileDomainError {
        private static final long serialVersionUID = 4860317654670469793L;

        AuthProfileTestAction testAction;

        public TestSecurityException(AuthProfileTestAction testAction, GeneralSecurityException cause) {
            super("Security error while testing the authentication profile.", cause);
            this.testAction = testAction;
        }

        /**
         * Narrows the return type for the same reason as in the HTTP case; the cast relies on the
         * constructor accepting only a GeneralSecurityException as cause.
         */
        @Override
        public synchronized GeneralSecurityException getCause() {
            return (GeneralSecurityException) super.getCause();
        }

        @Override
        public void accept(AuthProfileDomainErrorVisitor visitor) {
            visitor.visit(this);
        }
    }

    @Value
    @EqualsAndHashCode(callSuper = true)
    @ToString(callSuper = true)
    public static class TestIOException extends AuthProfileDomainError {
        private static final long serialVersionUID = 8504348190696579276L;

        AuthProfileTestAction testAction;

        public TestIOException(AuthProfileTestAction testAction, IOException cause) {
            super("I/O error while testing the authentication profile.", cause);
            this.testAction = testAction;
        }

        /**
         * The constructor takes an IOException as cause, which is what this narrowed cast relies
         * on.
         */
        @Override
        public synchronized IOException getCause() {
            return (IOException) super.getCause();
        }

        @Override
        public void accept(AuthProfileDomainErrorVisitor visitor) {
            visitor.visit(this);
        }
    }

    /**
     * Generic dispatch: the broad visitor sees every subclass as AuthProfileDomainError, and the
     * overload below gives access to the concrete type.
     */
    @Override
    public void accept(DomainErrorVisitor visitor) {
        visitor.visit(this);
    }

    /**
     * Each subclass overrides this with visitor.visit(this), and because this has the subclass's
     * static type, the matching overload is chosen at compile time.
     */
    public abstract void accept(AuthProfileDomainErrorVisitor visitor);

    /**
     * Has one overload per concrete error, twelve in all. An implementation must handle every one,
     * and a new subclass compiles only once a matching overload exists here.
     */
    public interface AuthProfileDomainErrorVisitor {
        void visit(BasicUserNameIsEmptyException error);

        void visit(BasicPasswordIsEmptyException error);

        void visit(WrappedDomainValidationException error);

        void visit(UnknownAuthProfileException error);

        void visit(ResourceOwnerPasswordIsEmptyException error);

        void visit(ResourceOwnerUserNameIsEmptyException error);

        void visit(ClientCredentialsSecretIsEmptyException error);

        void visit(ClientCredentialsIdIsEmptyException error);

        void visit(JwtExpiresInNotInValidRangeException error);

        void visit(TestHttpResponseException error);

        void visit(TestSecurityException error);

        void visit(TestIOException error);
    }
}
