/*
 * Defines the errors that validation of a web customization can report, each built through a
 * static factory because every concrete constructor is private. Handling uses double dispatch in
 * two steps: accept(DomainErrorVisitor) hands the error to the generic visitor under its base
 * type, and accept(ErrorVisitor) sends each concrete error to the ErrorVisitor overload for its
 * own class. The URL errors carry a Field value that tells whether the CSS or the JS URL failed.
 */
package com.syratec.ws.admin.rest.domainsettings.webcustomization.validation;

import com.syratec.ws.admin.rest.common.services.crud.errors.DomainError;

import lombok.EqualsAndHashCode;
import lombok.ToString;
import lombok.Value;

/**
 * Validation errors of web customizations.
 */
public abstract class WebCustomizationDomainError extends DomainError {

    protected WebCustomizationDomainError(String message) {
        super(message);
    }

    protected WebCustomizationDomainError(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * The URL property that an error refers to.
     */
    public enum Field {
        CSS,
        JS
    }

    /**
     * The constructor is private, so this factory is the only way to build the error from outside;
     * the rejected id is kept on the error so handlers can report it.
     */
    public static InvalidAppIdError invalidAppIdError(int appId) {
        return new InvalidAppIdError(appId);
    }

    @Value
    @EqualsAndHashCode(callSuper = true)
    @ToString(callSuper = true)
    public static class InvalidAppIdError extends WebCustomizationDomainError {
        private static final long serialVersionUID = 3210550303474366444L;

        int appId;

        private InvalidAppIdError(int appId) {
            super("Invalid application id.");
            this.appId = appId;
        }

        /**
         * The static type of this is InvalidAppIdError, so the ErrorVisitor overload for that
         * class is chosen at compile time; each subclass repeats this method for that reason.
         */
        @Override
        public void accept(ErrorVisitor visitor) {
            visitor.visit(this);
        }
    }

    /**
     * Carries no fields of its own, so its equality and toString rest only on what DomainError
     * contributes.
     */
    public static EmptyCssAndJsUrlsError emptyCssAndJsUrlsError() {
        return new EmptyCssAndJsUrlsError();
    }

    @EqualsAndHashCode(callSuper = true)
    @ToString(callSuper = true)
    public static final class EmptyCssAndJsUrlsError extends WebCustomizationDomainError {
        private static final long serialVersionUID = 1492238805337967624L;

        private EmptyCssAndJsUrlsError() {
            super("Both the CSS and the JS URL are empty.");
        }

        @Override
        public void accept(ErrorVisitor visitor) {
            visitor.visit(this);
        }
    }

    /**
     * Records the URL, which of the two properties it came from and the limit it broke; for
     * example, tooLongUrlError(url, Field.CSS, limit) yields an error whose getField() is CSS and
     * whose getMaxLength() is that limit.
     */
    public static TooLongUrlError tooLongUrlError(String url, Field field, int maxLength) {
        return new TooLongUrlError(url, field, maxLength);
    }

    @Value
    @EqualsAndHashCode(callSuper = true)
    @ToString(callSuper = true)
    public static class TooLongUrlError extends WebCustomizationDomainError {
        private static final long serialVersionUID = 849221701819062154L;

        String url;
        Field field;
        int maxLength;

        private TooLongUrlError(String url, Field field, int maxLength) {
            super("URL is too long.");
            this.url = url;
            this.field = field;
            this.maxLength = maxLength;
        }

        @Override
        public void accept(ErrorVisitor visitor) {
            visitor.visit(this);
        }
    }

    /**
     * Unlike the too-long case, keeps only the URL and its Field, with no limit.
     */
    public static InvalidUrlError invalidUrlError(String url, Field field) {
        return new InvalidUrlError(url, field);
    }

    @Value
    @EqualsAndHashCode(callSuper = true)
    @ToString(callSuper = true)
    public static class InvalidUrlError extends WebCustomizationDomainError {
        private static final long serialVersionUID = 8893680269952970708L;

        String url;
        Field field;

        private InvalidUrlError(String url, Field field) {
            super("Invalid URL.");
            this.url = url;
            this.field = field;
        }

        @Override
        public void accept(ErrorVisitor visitor) {
            visitor.visit(this);
        }
    }

    /**
     * Passes this under the static type WebCustomizationDomainError, so the generic visitor sees
     * one kind of error; it can then call accept(ErrorVisitor) to tell the four cases apart.
     */
    @Override
    public void accept(DomainErrorVisitor visitor) {
        visitor.visit(this);
    }

    public abstract void accept(ErrorVisitor visitor);

    /**
     * Has one visit overload per concrete error here, so adding an error means adding a method
     * that every implementation must then supply.
     */
    public interface ErrorVisitor {
        void visit(InvalidAppIdError error);

        void visit(EmptyCssAndJsUrlsError error);

        void visit(TooLongUrlError error);

        void visit(InvalidUrlError error);
    }
}
