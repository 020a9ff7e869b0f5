/*
 * Translates the configuration layer's auth profile validation exceptions into reports on a
 * ValidationErrorReporter, with one accept overload per exception type of
 * AuthProfileValidationExceptionVisitor. Most overloads attach a validation code to a REST
 * property, often with a rejected value and message parameters read from the exception. The two
 * in-use errors are instead reported as API errors tied to no property. Instances are created by
 * AuthProfileValidationErrorTranslator when it meets a wrapped validation error, and they share
 * its reporter. The reporter is the only state held.
 */
package com.syratec.ws.admin.rest.authprofiles.model.validation;

import com.syratec.cc.conf.auth.validation.error.AuthProfileValidationException.AuthProfileAlreadyExistsException;
import com.syratec.cc.conf.auth.validation.error.AuthProfileValidationException.AuthProfileIsInUseException;
import com.syratec.cc.conf.auth.validation.error.AuthProfileValidationException.AuthProfileUsedByDomainSettingsException;
import com.syratec.cc.conf.auth.validation.error.AuthProfileValidationException.Basic.InvalidCharsetNameException;
import com.syratec.cc.conf.auth.validation.error.AuthProfileValidationException.ClientCredentials.BadUrlException;
import com.syratec.cc.conf.auth.validation.error.AuthProfileValidationException.ClientCredentials.EmptyUrlException;
import com.syratec.cc.conf.auth.validation.error.AuthProfileValidationException.EmptyAuthProfileNameException;
import com.syratec.cc.conf.auth.validation.error.AuthProfileValidationException.InvalidCharsInProfileNameException;
import com.syratec.cc.conf.auth.validation.error.AuthProfileValidationException.Jwt.BadAudienceUrlException;
import com.syratec.cc.conf.auth.validation.error.AuthProfileValidationException.Jwt.CustomClaimTypeAlreadyExistsException;
import com.syratec.cc.conf.auth.validation.error.AuthProfileValidationException.Jwt.CustomClaimTypeEmptyException;
import com.syratec.cc.conf.auth.validation.error.AuthProfileValidationException.Jwt.CustomClaimTypeNameIsRegisteredException;
import com.syratec.cc.conf.auth.validation.error.AuthProfileValidationException.Jwt.CustomClaimValueEmptyException;
import com.syratec.cc.conf.auth.validation.error.AuthProfileValidationException.Jwt.EmptyAudienceException;
import com.syratec.cc.conf.auth.validation.error.AuthProfileValidationException.JwtKeyStore.KeyStoreAndPrivateKeyPasswordsEmptyException;
import com.syratec.cc.conf.auth.validation.error.AuthProfileValidationException.JwtKeyStore.KeyStoreContentsEmptyException;
import com.syratec.cc.conf.auth.validation.error.AuthProfileValidationException.JwtKeyStore.KeyStoreContentsNotBase64Exception;
import com.syratec.cc.conf.auth.validation.error.AuthProfileValidationException.NameCannotExceedException;
import com.syratec.cc.conf.auth.validation.error.AuthProfileValidationExceptionVisitor;
import com.syratec.ws.admin.rest.common.api.exceptionmapper.validation.ValidationErrorReporter;
import com.google.common.collect.ImmutableList;

import static com.syratec.ws.admin.rest.authprofiles.model.validation.RAuthProfileProperty.BASIC_USER_NAME;
import static com.syratec.ws.admin.rest.authprofiles.model.validation.RAuthProfileProperty.CLIENT_CREDENTIALS_ACCESS_TOKEN_URL;
import static com.syratec.ws.admin.rest.authprofiles.model.validation.RAuthProfileProperty.JWT_AUDIENCE;
import static com.syratec.ws.admin.rest.authprofiles.model.validation.RAuthProfileProperty.JWT_CUSTOM_CLAIMS;
import static com.syratec.ws.admin.rest.authprofiles.model.validation.RAuthProfileProperty.JWT_KEYSTORE_CONTENTS_BASE_64;
import static com.syratec.ws.admin.rest.authprofiles.model.validation.RAuthProfileProperty.JWT_KEYSTORE_MASTER_PASSWORD;
import static com.syratec.ws.admin.rest.authprofiles.model.validation.RAuthProfileProperty.JWT_KEYSTORE_PRIVATE_KEY_PASSWORD;
import static com.syratec.ws.admin.rest.authprofiles.model.validation.RAuthProfileProperty.NAME;
import static com.syratec.ws.admin.rest.common.api.model.error.RApiErrorCode.SVC_OBJECT_IN_USE_2;
import static com.syratec.ws.admin.rest.common.api.model.error.RApiErrorCode.SVC_OBJECT_IN_USE_BY_DOMAIN_SETTINGS;
import static com.syratec.ws.admin.rest.common.api.model.error.RValidationErrorCode.AUTH_PROFILE_JWT_CUSTOM_CLAIMS_CANNOT_CONTAIN_KEY_WITH_RESERVED_NAME_2;
import static com.syratec.ws.admin.rest.common.api.model.error.RValidationErrorCode.AUTH_PROFILE_JWT_CUSTOM_CLAIM_KEY_EMPTY;
import static com.syratec.ws.admin.rest.common.api.model.error.RValidationErrorCode.AUTH_PROFILE_JWT_CUSTOM_CLAIM_KEY_EXISTS_1;
import static com.syratec.ws.admin.rest.common.api.model.error.RValidationErrorCode.AUTH_PROFILE_JWT_CUSTOM_CLAIM_VALUE_EMPTY;
import static com.syratec.ws.admin.rest.common.api.model.error.RValidationErrorCode.AUTH_PROFILE_JWT_KEYSTORE_PASSWORD_EMPTY_2;
import static com.syratec.ws.admin.rest.common.api.model.error.RValidationErrorCode.INVALID_BASE64_FORMAT;
import static com.syratec.ws.admin.rest.common.api.model.error.RValidationErrorCode.INVALID_CHARACTERS_1;
import static com.syratec.ws.admin.rest.common.api.model.error.RValidationErrorCode.INVALID_CHARSET;
import static com.syratec.ws.admin.rest.common.api.model.error.RValidationErrorCode.INVALID_URL_FORMAT;
import static com.syratec.ws.admin.rest.common.api.model.error.RValidationErrorCode.LENGTH_2;
import static com.syratec.ws.admin.rest.common.api.model.error.RValidationErrorCode.MUST_NOT_BE_EMPTY;
import static com.syratec.ws.admin.rest.common.api.model.error.RValidationErrorCode.NAME_ALREADY_EXISTS_1;

/**
 * Package-private, so only code in this package can construct it.
 */
class AuthProfileWrappedErrorTranslator implements AuthProfileValidationExceptionVisitor {

    /**
     * Every accept overload reports to this reporter exactly once. No translation result is kept
     * here.
     */
    private final ValidationErrorReporter errorConsumer;

    public AuthProfileWrappedErrorTranslator(final ValidationErrorReporter errorConsumer) {
        this.errorConsumer = errorConsumer;
    }


    /**
     * The whole profile name is the rejected value and the offending characters are the single
     * parameter. For example, a name "a/b" with invalid characters "/" gives rejected value "a/b"
     * and parameter "/".
     */
    public void accept(final InvalidCharsInProfileNameException validationError) {
        errorConsumer.reportErrorForProperty(NAME,
                INVALID_CHARACTERS_1.rejectedValue(validationError.getProfileName())
                        .paramValuesInOrder(validationError.getInvalidCharsStr()));
    }

    public void accept(final AuthProfileAlreadyExistsException validationError) {
        // The profile name serves both as the message parameter and as the rejected value.
        errorConsumer.reportErrorForProperty(NAME,
                NAME_ALREADY_EXISTS_1.paramValuesInOrder(validationError.getProfileName())
                        .rejectedValue(validationError.getProfileName()));
    }

    public void accept(final EmptyAuthProfileNameException validationError) {
        // Carries no rejected value, unlike the other name errors.
        errorConsumer.reportErrorForProperty(NAME, MUST_NOT_BE_EMPTY);
    }

    public void accept(final NameCannotExceedException validationError) {
        // The allowed range is reported as 0 up to the exception's maximum length. For example, a
        // maximum of 64 gives parameters (0, 64). No rejected value is attached.
        errorConsumer.reportErrorForProperty(NAME,
                LENGTH_2.paramValuesInOrder(0, validationError.getMaxLength()));
    }

    public void accept(final AuthProfileIsInUseException validationError) {
        // Reported as an API error rather than a property error. The owner object type and the
        // owner ids are the two parameters, in that order.
        errorConsumer.reportAsApiError(SVC_OBJECT_IN_USE_2.paramValuesInOrder(validationError.getOwnerObjectType(),
                validationError.getOwnerObjectIds()));
    }

    /**
     * The charset error is tied to the basic user name, as the admin client's dialog does, with
     * the charset name as the rejected value.
     */
    public void accept(final InvalidCharsetNameException validationError) {
        errorConsumer.reportErrorForProperty(BASIC_USER_NAME, INVALID_CHARSET.rejectedValue(validationError.getCharsetName()));
    }

    public void accept(final EmptyUrlException validationError) {
        // Both the empty-URL error and the bad-URL error are attached to the client-credentials
        // access token URL. Only the bad-URL case carries the URL as the rejected value.
        errorConsumer.reportErrorForProperty(CLIENT_CREDENTIALS_ACCESS_TOKEN_URL, MUST_NOT_BE_EMPTY);
    }

    public void accept(final BadUrlException validationError) {
        errorConsumer.reportErrorForProperty(CLIENT_CREDENTIALS_ACCESS_TOKEN_URL,
                INVALID_URL_FORMAT.rejectedValue(validationError.getUrl()));
    }

    public void accept(final CustomClaimTypeNameIsRegisteredException validationError) {
        // The reserved names are a literal built here: the seven registered claim names of the JWT
        // standard, not taken from the exception. For a custom claim "exp" the parameters are
        // ("exp", [iss, sub, aud, exp, nbf, iat, jti]) and the rejected value is "exp".
        errorConsumer.reportErrorForProperty(JWT_CUSTOM_CLAIMS,
                AUTH_PROFILE_JWT_CUSTOM_CLAIMS_CANNOT_CONTAIN_KEY_WITH_RESERVED_NAME_2.paramValuesInOrder(
                        validationError.getClaimType(),
                        ImmutableList.of("iss", "sub", "aud", "exp", "nbf", "iat", "jti"))
                        .rejectedValue(validationError.getClaimType()));
    }

    public void accept(final CustomClaimTypeEmptyException validationError) {
        // Attached to the whole custom-claims property with no rejected value, so the report does
        // not say which claim has the empty key.
        errorConsumer.reportErrorForProperty(JWT_CUSTOM_CLAIMS, AUTH_PROFILE_JWT_CUSTOM_CLAIM_KEY_EMPTY);
    }

    public void accept(final CustomClaimValueEmptyException validationError) {
        // Like the empty-key case, this names no claim. It differs only in the code, which marks
        // an empty value instead.
        errorConsumer.reportErrorForProperty(JWT_CUSTOM_CLAIMS, AUTH_PROFILE_JWT_CUSTOM_CLAIM_VALUE_EMPTY);
    }

    public void accept(final EmptyAudienceException validationError) {
        // Empty and malformed audiences both go to the audience property. Only the malformed case
        // carries the audience string.
        errorConsumer.reportErrorForProperty(JWT_AUDIENCE, MUST_NOT_BE_EMPTY);
    }

    public void accept(final BadAudienceUrlException validationError) {
        errorConsumer.reportErrorForProperty(JWT_AUDIENCE, INVALID_URL_FORMAT.rejectedValue(validationError.getAudience()));
    }

    public void accept(CustomClaimTypeAlreadyExistsException validationError) {
        // The duplicate claim type appears both as the rejected value and as the single parameter.
        errorConsumer.reportErrorForProperty(JWT_CUSTOM_CLAIMS,
                AUTH_PROFILE_JWT_CUSTOM_CLAIM_KEY_EXISTS_1.rejectedValue(validationError.getClaimType())
                        .paramValuesInOrder(validationError.getClaimType()));
    }

    public void accept(AuthProfileUsedByDomainSettingsException validationError) {
        // A fixed code with no parameters; nothing is read from the exception.
        errorConsumer.reportAsApiError(SVC_OBJECT_IN_USE_BY_DOMAIN_SETTINGS);
    }

    public void accept(KeyStoreAndPrivateKeyPasswordsEmptyException e) {
        // The error concerns both passwords but is attached only to the master password property.
        // Both property constants are passed as parameters, and their toString returns the display
        // name.
        errorConsumer.reportErrorForProperty(
                JWT_KEYSTORE_MASTER_PASSWORD,
                AUTH_PROFILE_JWT_KEYSTORE_PASSWORD_EMPTY_2.paramValuesInOrder(
                        JWT_KEYSTORE_MASTER_PASSWORD, JWT_KEYSTORE_PRIVATE_KEY_PASSWORD
                ));
    }

    public void accept(KeyStoreContentsEmptyException e) {
        // An empty keystore and a non-Base64 keystore are both attached to the same contents
        // property, with no rejected value in either case.
        errorConsumer.reportErrorForProperty(JWT_KEYSTORE_CONTENTS_BASE_64, MUST_NOT_BE_EMPTY);
    }

    public void accept(KeyStoreContentsNotBase64Exception e) {
        errorConsumer.reportErrorForProperty(JWT_KEYSTORE_CONTENTS_BASE_64, INVALID_BASE64_FORMAT);
    }
}
