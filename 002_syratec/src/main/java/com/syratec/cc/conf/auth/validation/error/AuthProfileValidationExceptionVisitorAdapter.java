/*
 * Implements every overload of the visitor by passing the failure, typed as its common supertype,
 * to one protected hook that does nothing by default. A subclass overrides only the overloads it
 * wants to treat specially. If it wants a fallback for the rest, it overrides the hook; any kind
 * it overrides neither way is silently ignored. Forwarding gives up the specific type, so the hook
 * sees only AuthProfileValidationException.
 */
package com.syratec.cc.conf.auth.validation.error;

/**
 * A visitor that hands every kind it does not override to {@link #handleByDefault}.
 */
public class AuthProfileValidationExceptionVisitorAdapter implements AuthProfileValidationExceptionVisitor {

    /** Called for the kinds that the subclass does not handle; does nothing here. */
    protected void handleByDefault(AuthProfileValidationException e) {
    }

    /**
     * Each overload below only passes its argument on; overriding one in a subclass takes that
     * kind away from the hook unless the override calls super.
     */
    @Override
    public void accept(AuthProfileValidationException.EmptyAuthProfileNameException e) {
        handleByDefault(e);
    }

    @Override
    public void accept(AuthProfileValidationException.NameCannotExceedException e) {
        handleByDefault(e);
    }

    @Override
    public void accept(AuthProfileValidationException.InvalidCharsInProfileNameException e) {
        handleByDefault(e);
    }

    @Override
    public void accept(AuthProfileValidationException.AuthProfileAlreadyExistsException e) {
        handleByDefault(e);
    }

    @Override
    public void accept(AuthProfileValidationException.AuthProfileIsInUseException e) {
        handleByDefault(e);
    }

    @Override
    public void accept(AuthProfileValidationException.AuthProfileUsedByDomainSettingsException e) {
        handleByDefault(e);
    }

    /**
     * Kinds tied to one authentication type, such as this charset failure, reach the same hook as
     * the general name checks, so the hook cannot tell them apart by method.
     */
    @Override
    public void accept(AuthProfileValidationException.Basic.InvalidCharsetNameException e) {
        handleByDefault(e);
    }

    @Override
    public void accept(AuthProfileValidationException.ClientCredentials.EmptyUrlException e) {
        handleByDefault(e);
    }

    @Override
    public void accept(AuthProfileValidationException.ClientCredentials.BadUrlException e) {
        handleByDefault(e);
    }

    @Override
    public void accept(AuthProfileValidationException.Jwt.EmptyAudienceException e) {
        handleByDefault(e);
    }

    @Override
    public void accept(AuthProfileValidationException.Jwt.BadAudienceUrlException e) {
        handleByDefault(e);
    }

    @Override
    public void accept(AuthProfileValidationException.Jwt.CustomClaimTypeEmptyException e) {
        handleByDefault(e);
    }

    @Override
    public void accept(AuthProfileValidationException.Jwt.CustomClaimValueEmptyException e) {
        handleByDefault(e);
    }

    @Override
    public void accept(AuthProfileValidationException.Jwt.CustomClaimTypeNameIsRegisteredException e) {
        handleByDefault(e);
    }

    @Override
    public void accept(AuthProfileValidationException.Jwt.CustomClaimTypeAlreadyExistsException e) {
        handleByDefault(e);
    }

    @Override
    public void accept(AuthProfileValidationException.JwtKeyStore.KeyStoreContentsEmptyException e) {
        handleByDefault(e);
    }

    @Override
    public void accept(AuthProfileValidationException.JwtKeyStore.KeyStoreContentsNotBase64Exception e) {
        handleByDefault(e);
    }

    /**
     * This is the last overload; a kind added to the visitor must also get a forwarding method
     * here, or this class stops compiling.
     */
    @Override
    public void accept(AuthProfileValidationException.JwtKeyStore.KeyStoreAndPrivateKeyPasswordsEmptyException e) {
        handleByDefault(e);
    }
}
