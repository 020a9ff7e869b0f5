/*
 * Declares one accept overload for each concrete kind of auth profile validation failure, so a
 * handler picks its reaction by overload resolution rather than by instanceof checks. The
 * overloads are grouped by the nested class of the failure: the general profile name and usage
 * checks come first, then the Basic, ClientCredentials, Jwt and JwtKeyStore kinds. A new failure
 * kind needs its own method here, and every implementer, including the adapter, must then supply
 * it.
 */
package com.syratec.cc.conf.auth.validation.error;

/**
 * Does something with each kind of {@link AuthProfileValidationException}.
 */
public interface AuthProfileValidationExceptionVisitor {

    void accept(AuthProfileValidationException.EmptyAuthProfileNameException e);

    void accept(AuthProfileValidationException.NameCannotExceedException e);

    void accept(AuthProfileValidationException.InvalidCharsInProfileNameException e);

    void accept(AuthProfileValidationException.AuthProfileAlreadyExistsException e);

    void accept(AuthProfileValidationException.AuthProfileIsInUseException e);

    void accept(AuthProfileValidationException.AuthProfileUsedByDomainSettingsException e);

    /**
     * From here on, each kind belongs to a single authentication type, named by its enclosing
     * nested class.
     */
    void accept(AuthProfileValidationException.Basic.InvalidCharsetNameException e);

    void accept(AuthProfileValidationException.ClientCredentials.EmptyUrlException e);

    void accept(AuthProfileValidationException.ClientCredentials.BadUrlException e);

    void accept(AuthProfileValidationException.Jwt.EmptyAudienceException e);

    void accept(AuthProfileValidationException.Jwt.BadAudienceUrlException e);

    void accept(AuthProfileValidationException.Jwt.CustomClaimTypeEmptyException e);

    void accept(AuthProfileValidationException.Jwt.CustomClaimValueEmptyException e);

    void accept(AuthProfileValidationException.Jwt.CustomClaimTypeNameIsRegisteredException e);

    void accept(AuthProfileValidationException.Jwt.CustomClaimTypeAlreadyExistsException e);

    void accept(AuthProfileValidationException.JwtKeyStore.KeyStoreContentsEmptyException e);

    void accept(AuthProfileValidationException.JwtKeyStore.KeyStoreContentsNotBase64Exception e);

    void accept(AuthProfileValidationException.JwtKeyStore.KeyStoreAndPrivateKeyPasswordsEmptyException e);
}
