/*
 * Turns auth profile domain errors into reports on a ValidationErrorReporter, with one visit
 * overload per error type of AuthProfileDomainErrorVisitor. Errors about a missing or out-of-range
 * input are reported against a specific RAuthProfileProperty with a validation code. Errors raised
 * while testing a profile are reported as API errors, with the code chosen from the class of the
 * wrapped cause. Wrapped configuration-layer validation errors are passed on to
 * AuthProfileWrappedErrorTranslator, built on the same reporter. Every visit except the wrapped
 * one makes exactly one report call.
 */
package com.syratec.ws.admin.rest.authprofiles.model.validation;

import com.syratec.cc.interfaces.HttpResponseException;
import com.syratec.junit.connect.Tested;
import com.syratec.util.CastUtils;
import com.syratec.ws.admin.rest.authprofiles.domain.AuthProfileDomainError.AuthProfileDomainErrorVisitor;
import com.syratec.ws.admin.rest.authprofiles.domain.AuthProfileDomainError.BasicPasswordIsEmptyException;
import com.syratec.ws.admin.rest.authprofiles.domain.AuthProfileDomainError.BasicUserNameIsEmptyException;
import com.syratec.ws.admin.rest.authprofiles.domain.AuthProfileDomainError.ClientCredentialsIdIsEmptyException;
import com.syratec.ws.admin.rest.authprofiles.domain.AuthProfileDomainError.ClientCredentialsSecretIsEmptyException;
import com.syratec.ws.admin.rest.authprofiles.domain.AuthProfileDomainError.JwtExpiresInNotInValidRangeException;
import com.syratec.ws.admin.rest.authprofiles.domain.AuthProfileDomainError.ResourceOwnerPasswordIsEmptyException;
import com.syratec.ws.admin.rest.authprofiles.domain.AuthProfileDomainError.ResourceOwnerUserNameIsEmptyException;
import com.syratec.ws.admin.rest.authprofiles.domain.AuthProfileDomainError.TestHttpResponseException;
import com.syratec.ws.admin.rest.authprofiles.domain.AuthProfileDomainError.TestIOException;
import com.syratec.ws.admin.rest.authprofiles.domain.AuthProfileDomainError.TestSecurityException;
import com.syratec.ws.admin.rest.authprofiles.domain.AuthProfileDomainError.UnknownAuthProfileException;
import com.syratec.ws.admin.rest.authprofiles.domain.AuthProfileDomainError.WrappedDomainValidationException;
import com.syratec.ws.admin.rest.authprofiles.model.RAuthProfileType;
import com.syratec.ws.admin.rest.common.api.exceptionmapper.validation.ValidationErrorReporter;

import java.io.IOException;
import java.net.NoRouteToHostException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.nio.channels.InterruptedByTimeoutException;
import java.security.GeneralSecurityException;
import java.security.UnrecoverableKeyException;

import static com.syratec.ws.admin.rest.authprofiles.model.validation.RAuthProfileProperty.BASIC_PASSWORD;
import static com.syratec.ws.admin.rest.authprofiles.model.validation.RAuthProfileProperty.BASIC_USER_NAME;
import static com.syratec.ws.admin.rest.authprofiles.model.validation.RAuthProfileProperty.CLIENT_CREDENTIALS_ID;
import static com.syratec.ws.admin.rest.authprofiles.model.validation.RAuthProfileProperty.CLIENT_CREDENTIALS_SECRET;
import static com.syratec.ws.admin.rest.authprofiles.model.validation.RAuthProfileProperty.JWT_EXPIRES_IN;
import static com.syratec.ws.admin.rest.authprofiles.model.validation.RAuthProfileProperty.RESOURCE_OWNER_PASSWORD;
import static com.syratec.ws.admin.rest.authprofiles.model.validation.RAuthProfileProperty.RESOURCE_OWNER_USER_NAME;
import static com.syratec.ws.admin.rest.authprofiles.model.validation.RAuthProfileProperty.TYPE;
import static com.syratec.ws.admin.rest.common.api.model.error.RApiErrorCode.AP_TEST_CANNOT_RECOVER_PRIVATE_KEY_FROM_KEYSTORE;
import static com.syratec.ws.admin.rest.common.api.model.error.RApiErrorCode.AP_TEST_CONNECTION_REQUEST_TIMED_OUT;
import static com.syratec.ws.admin.rest.common.api.model.error.RApiErrorCode.AP_TEST_GENERAL_IO_ERROR_1;
import static com.syratec.ws.admin.rest.common.api.model.error.RApiErrorCode.AP_TEST_GENERAL_SECURITY_ERROR_1;
import static com.syratec.ws.admin.rest.common.api.model.error.RApiErrorCode.AP_TEST_NO_ROUTE_TO_AUTH_SERVER_HOST;
import static com.syratec.ws.admin.rest.common.api.model.error.RApiErrorCode.AP_TEST_RETURNED_UNSUCCESSFUL_HTTP_RESPONSE_2;
import static com.syratec.ws.admin.rest.common.api.model.error.RApiErrorCode.AP_TEST_TOKEN_REQUEST_TIMED_OUT_1;
import static com.syratec.ws.admin.rest.common.api.model.error.RApiErrorCode.AP_TEST_UNKNOWN_AUTH_SERVER_HOST;
import static com.syratec.ws.admin.rest.common.api.model.error.RValidationErrorCode.AUTH_UNSUPPORTED_AUTH_PROFILE_TYPE;
import static com.syratec.ws.admin.rest.common.api.model.error.RValidationErrorCode.MIN_1;
import static com.syratec.ws.admin.rest.common.api.model.error.RValidationErrorCode.MUST_NOT_BE_EMPTY;

@Tested
public class AuthProfileValidationErrorTranslator implements AuthProfileDomainErrorVisitor {

    /**
     * The only state the translator holds; it is handed to the wrapped-error translator too, so
     * all reports from one instance reach the same reporter.
     */
    private final ValidationErrorReporter errorReporter;

    public AuthProfileValidationErrorTranslator(final ValidationErrorReporter errorReporter) {
        this.errorReporter = errorReporter;
    }


    @Override
    public void visit(final BasicUserNameIsEmptyException error) {
        errorReporter.reportErrorForProperty(BASIC_USER_NAME, MUST_NOT_BE_EMPTY);
    }

    @Override
    public void visit(final BasicPasswordIsEmptyException error) {
        errorReporter.reportErrorForProperty(BASIC_PASSWORD, MUST_NOT_BE_EMPTY);
    }

    @Override
    public void visit(final WrappedDomainValidationException error) {
        // A new wrapped translator is created on each call and shares this reporter, so nested
        // validation errors are reported alongside the direct ones. How many reports that produces
        // depends on the nested error.
        error.getValidationError().visit(new AuthProfileWrappedErrorTranslator(errorReporter));
    }

    @Override
    public void visit(final UnknownAuthProfileException error) {
        // The rejected value is always the fixed RAuthProfileType.UNKNOWN; nothing is read from
        // the error object itself.
        errorReporter.reportErrorForProperty(TYPE, AUTH_UNSUPPORTED_AUTH_PROFILE_TYPE.rejectedValue(RAuthProfileType.UNKNOWN));
    }

    @Override
    public void visit(final ResourceOwnerPasswordIsEmptyException error) {
        errorReporter.reportErrorForProperty(RESOURCE_OWNER_PASSWORD, MUST_NOT_BE_EMPTY);
    }

    @Override
    public void visit(final ResourceOwnerUserNameIsEmptyException error) {
        errorReporter.reportErrorForProperty(RESOURCE_OWNER_USER_NAME, MUST_NOT_BE_EMPTY);
    }

    @Override
    public void visit(final ClientCredentialsSecretIsEmptyException error) {
        errorReporter.reportErrorForProperty(CLIENT_CREDENTIALS_SECRET, MUST_NOT_BE_EMPTY);
    }

    @Override
    public void visit(final ClientCredentialsIdIsEmptyException error) {
        errorReporter.reportErrorForProperty(CLIENT_CREDENTIALS_ID, MUST_NOT_BE_EMPTY);
    }

    @Override
    public void visit(final JwtExpiresInNotInValidRangeException error) {

        // The actual timeout becomes the rejected value and the minimum allowed timeout the single
        // parameter. For example, an actual value of 0 seconds with a minimum of 1 is reported as
        // MIN_1 with rejected value 0 and parameter 1.
        errorReporter.reportErrorForProperty(JWT_EXPIRES_IN,
                MIN_1.rejectedValue(error.getActualExpirationTimeoutSec())
                        .paramValuesInOrder(error.getMinAllowedTimeoutSec()));
    }

    @Override
    public void visit(TestHttpResponseException error) {
        // Relies on the cause of this error being an HttpResponseException. Its response code and
        // reason phrase become the two message parameters, in that order.
        HttpResponseException cause = CastUtils.cast(error.getCause());
        errorReporter.reportAsApiError(AP_TEST_RETURNED_UNSUCCESSFUL_HTTP_RESPONSE_2.paramValuesInOrder(
                cause.getResponseCode(), cause.getReasonPhrase()
        ));
    }

    @Override
    public void visit(TestSecurityException error) {
        GeneralSecurityException cause = error.getCause();
        // The message is only used in the general branch; an unrecoverable key is reported with a
        // fixed code that carries no parameters.
        String message = cause.getMessage();
        // isInstance also matches subclasses of UnrecoverableKeyException. Every other
        // GeneralSecurityException falls to the general code.
        if (UnrecoverableKeyException.class.isInstance(cause)) {
            errorReporter.reportAsApiError(AP_TEST_CANNOT_RECOVER_PRIVATE_KEY_FROM_KEYSTORE);
        } else {
            errorReporter.reportAsApiError(AP_TEST_GENERAL_SECURITY_ERROR_1.paramValuesInOrder(message));
        }
    }

    @Override
    public void visit(TestIOException error) {
        // The checks below compare the cause's class with isInstance, so subclasses match as well.
        // None of the four tested classes extends another, so the order of the branches does not
        // change the outcome.
        IOException cause = error.getCause();
        String message = cause.getMessage();
        if (UnknownHostException.class.isInstance(cause)) {
            errorReporter.reportAsApiError(AP_TEST_UNKNOWN_AUTH_SERVER_HOST);
        } else if (NoRouteToHostException.class.isInstance(cause)) {
            errorReporter.reportAsApiError(AP_TEST_NO_ROUTE_TO_AUTH_SERVER_HOST);
        } else if (SocketTimeoutException.class.isInstance(cause)) {
            // A socket timeout is reported as a timed-out connection and carries no parameter.
            // That is kept apart from the token-request timeout below.
            errorReporter.reportAsApiError(AP_TEST_CONNECTION_REQUEST_TIMED_OUT);
        } else if (InterruptedByTimeoutException.class.isInstance(cause)) {
            // The timeout shown comes from the test action's configured wait in milliseconds, not
            // from the exception. For example, a wait of 5000 ms yields parameter 5000.
            errorReporter.reportAsApiError(AP_TEST_TOKEN_REQUEST_TIMED_OUT_1.paramValuesInOrder(
                    error.getTestAction().getWaitTimeoutMillis()
            ));
        } else {
            // Any other IOException ends here. Its message is passed on as it is, and
            // Throwable.getMessage may be null for exceptions created without one.
            errorReporter.reportAsApiError(AP_TEST_GENERAL_IO_ERROR_1.paramValuesInOrder(message));
        }
    }
}
