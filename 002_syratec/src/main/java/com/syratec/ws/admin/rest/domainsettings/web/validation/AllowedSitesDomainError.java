/*
 * Reports allowed site failures, an invalid or a duplicate URL, as two DomainError subclasses that
 * each keep the offending URL. Static factories are the only way to build them.
 * accept(ErrorVisitor) dispatches to the overload for the exact subclass, while the generic
 * visitor sees the base type.
 */
package com.syratec.ws.admin.rest.domainsettings.web.validation;

import com.syratec.ws.admin.rest.common.services.crud.errors.DomainError;

import lombok.EqualsAndHashCode;
import lombok.ToString;
import lombok.Value;

/**
 * Validation errors of the allowed sites (trusted origins).
 */
public abstract class AllowedSitesDomainError extends DomainError {

    protected AllowedSitesDomainError(String message) {
        super(message);
    }

    protected AllowedSitesDomainError(String message, Throwable cause) {
        super(message, cause);
    }

    public static InvalidUrlError invalidUrl(String url) {
        return new InvalidUrlError(url);
    }

    @Value
    @EqualsAndHashCode(callSuper = true)
    @ToString(callSuper = true)
    public static class InvalidUrlError extends AllowedSitesDomainError {
        private static final long serialVersionUID = 8661782991848658578L;

        String url;

        private InvalidUrlError(String url) {
            super("Invalid URL.");
            this.url = url;
        }

        @Override
        public void accept(ErrorVisitor visitor) {
            visitor.visit(this);
        }
    }

    public static AllowedSitesDuplicate allowedSitesDuplicate(String url) {
        return new AllowedSitesDuplicate(url);
    }

    @Value
    @EqualsAndHashCode(callSuper = true)
    @ToString(callSuper = true)
    public static class AllowedSitesDuplicate extends AllowedSitesDomainError {
        private static final long serialVersionUID = 3172004705653748700L;

        String url;

        /**
         * Keeps the URL that repeated, so a handler can name it next to the fixed message.
         */
        private AllowedSitesDuplicate(String url) {
            super("Duplicate URL.");
            this.url = url;
        }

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

    public interface ErrorVisitor {
        void visit(InvalidUrlError error);

        void visit(AllowedSitesDuplicate error);
    }
}
