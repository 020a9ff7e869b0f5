/*
 * Base type for validation errors raised for scheduled report export settings, with one concrete
 * case for bad file transfer credentials. That case can only be created through the
 * badFTCredentials factory, because its constructor is private. There are two visitor hooks: the
 * local Visitor, which tells the subclasses apart, and the DomainError visitor, which sees all of
 * them as this base type.
 */
package com.syratec.ws.admin.rest.api.export.reports.domain;

import com.syratec.util.CastUtils;
import com.syratec.ws.admin.rest.api.export.common.domain.FTCredentialsDomainError;
import com.syratec.ws.admin.rest.common.services.crud.errors.DomainError;

import lombok.EqualsAndHashCode;
import lombok.ToString;
import lombok.Value;

public abstract class ExportScheduledReportsDomainError extends DomainError {
    private static final long serialVersionUID = -2968793297736781564L;

    protected ExportScheduledReportsDomainError(String message) {
        super(message);
    }

    protected ExportScheduledReportsDomainError(Throwable cause) {
        super(cause);
    }

    protected ExportScheduledReportsDomainError(String message, Throwable cause) {
        super(message, cause);
    }

    public static BadFTCredentialsException badFTCredentials(FTCredentialsDomainError cause) {
        return new BadFTCredentialsException(cause);
    }

    public abstract void accept(Visitor visitor);

    public interface Visitor {

        void visit(BadFTCredentialsException exception);

    }

    @Value
    @EqualsAndHashCode(callSuper = true)
    @ToString(callSuper = true)
    public static class BadFTCredentialsException extends ExportScheduledReportsDomainError {
        private static final long serialVersionUID = -8047943499118535907L;

        private BadFTCredentialsException(FTCredentialsDomainError cause) {
            super("Bad file transfer credentials", cause);
        }

        /**
         * Narrows the cause to FTCredentialsDomainError through CastUtils. The factory always
         * passes that type, so the narrowed type holds for every error built there.
         */
        @Override
        public synchronized FTCredentialsDomainError getCause() {
            return CastUtils.cast(super.getCause());
        }

        @Override
        public void accept(Visitor visitor) {
            visitor.visit(this);
        }
    }

    /**
     * Dispatches as the base type, so a DomainErrorVisitor cannot tell the subclasses apart; use
     * accept(Visitor) for that.
     */
    @Override
    public void accept(DomainError.DomainErrorVisitor visitor) {
        visitor.visit(this);
    }
}
