/*
 * Turns each SSO provider domain error into one API validation error through double dispatch on
 * the visitor. Each visit method reports exactly once to the shared reporter, naming the request
 * property the client should fix and a specific error code. The three URL format errors share
 * INVALID_URL_FORMAT and differ only in the property they point at. Both issuer duplicate cases
 * point at ISSUER_URL but use distinct codes.
 */
package com.syratec.ws.admin.rest.domainsettings.sso.validation;

import com.syratec.ws.admin.rest.common.api.exceptionmapper.validation.ValidationErrorReporter;
import com.syratec.ws.admin.rest.common.api.model.error.RValidationErrorCode;

public class SSOProviderToApiErrorVisitor implements SSOProviderDomainError.SSOProviderDomainErrorVisitor {

    /**
     * Set once by the constructor, so every visit on one instance reports to the same reporter.
     */
    private final ValidationErrorReporter errorConsumer;


    @Override
    public void visit(SSOProviderDomainError.IncorrectUntilDateValidationException e) {
        errorConsumer.reportErrorForProperty(RSSOProviderProperty.VALID_UNTIL, RValidationErrorCode.SSO_INVALID_VALID_UNTIL);
    }

    @Override
    public void visit(SSOProviderDomainError.DuplicateAliasValidationException e) {
        errorConsumer.reportErrorForProperty(RSSOProviderProperty.ALIAS_NAME, RValidationErrorCode.SSO_DUPLICATE_ALIAS_NAME);
    }

    @Override
    public void visit(SSOProviderDomainError.DuplicateIssuerValidationException e) {
        errorConsumer.reportErrorForProperty(RSSOProviderProperty.ISSUER_URL, RValidationErrorCode.SSO_DUPLICATE_ISSUER_URL);
    }

    /**
     * An issuer clash with another domain is still shown on the issuer field, with its own code so
     * the client can tell it apart from a clash inside this domain.
     */
    @Override
    public void visit(SSOProviderDomainError.DuplicateSAMLValidationException e) {
        errorConsumer.reportErrorForProperty(RSSOProviderProperty.ISSUER_URL, RValidationErrorCode.SSO_DUPLICATE_ISSUER_URL_TO_ANOTHER_DOMAIN);
    }

    @Override
    public void visit(SSOProviderDomainError.IncorrectAliasValidationException e) {
        errorConsumer.reportErrorForProperty(RSSOProviderProperty.ALIAS_NAME, RValidationErrorCode.SSO_INVALID_ALIAS_NAME);
    }

    /**
     * A malformed issuer gets the generic URL format code rather than an SSO-specific one.
     */
    @Override
    public void visit(SSOProviderDomainError.IncorrectIssuerValidationException e) {
        errorConsumer.reportErrorForProperty(RSSOProviderProperty.ISSUER_URL, RValidationErrorCode.INVALID_URL_FORMAT);
    }

    @Override
    public void visit(SSOProviderDomainError.IncorrectPostUrlValidationException e) {
        errorConsumer.reportErrorForProperty(RSSOProviderProperty.SSO_POST_URL, RValidationErrorCode.INVALID_URL_FORMAT);
    }

    @Override
    public void visit(SSOProviderDomainError.IncorrectRedirectValidationException e) {
        errorConsumer.reportErrorForProperty(RSSOProviderProperty.SSO_REDIRECT_URL, RValidationErrorCode.INVALID_URL_FORMAT);
    }

    public SSOProviderToApiErrorVisitor(ValidationErrorReporter errorConsumer) {
        this.errorConsumer = errorConsumer;
    }
}
