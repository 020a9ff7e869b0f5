/*
 * Turns the errors raised when a local password restriction is rejected into validation errors on
 * the `ValidationErrorReporter` given at construction. It implements
 * `PwdPolicyDomainErrorVisitor`, so a domain error calls back the `visit` overload matching its
 * own type, and that overload reports one error. Most errors are tied to the `VALUE` property. A
 * too-many-entries error is reported with no property, reasons it does not recognise go to the
 * reporter's generic path, and a missing origin ends in a thrown server error instead of a report.
 */
package com.syratec.ws.admin.rest.api.passwordrestrictions.local.validation;

import com.syratec.inf.interfaces.BlacklistedPasswordValue;
import com.syratec.inf.interfaces.PasswordBlacklistException;
import com.syratec.inf.interfaces.PasswordBlacklistException.Reason;
import com.syratec.inf.interfaces.PasswordBlacklistSizeLimitException;
import com.syratec.junit.connect.Tested;
import com.syratec.ws.admin.rest.api.passwordrestrictions.local.domain.LocalPasswordRestrictionDomainError.BadRegexPatternException;
import com.syratec.ws.admin.rest.api.passwordrestrictions.local.domain.LocalPasswordRestrictionDomainError.EmptyPatternException;
import com.syratec.ws.admin.rest.api.passwordrestrictions.local.domain.LocalPasswordRestrictionDomainError.OnLocalPasswordBlacklistException;
import com.syratec.ws.admin.rest.api.passwordrestrictions.local.domain.LocalPasswordRestrictionDomainError.PwdPolicyDomainErrorVisitor;
import com.syratec.ws.admin.rest.api.passwordrestrictions.local.model.RPasswordRestrictionMatchType;
import com.syratec.ws.admin.rest.common.api.exceptionmapper.validation.ValidationErrorReporter;
import com.syratec.ws.admin.rest.common.api.model.error.RValidationErrorCode;
import com.syratec.ws.admin.rest.common.exception.RestAdminException;

import static com.syratec.util.CastUtils.cast;

@Tested
public class LocalPasswordRestrictionErrorTranslator implements PwdPolicyDomainErrorVisitor {

    /**
     * Shared by all three `visit` methods. Every report goes through it, so the caller that owns
     * the reporter collects the results.
     */
    private final ValidationErrorReporter errorConsumer;

    @Override
    public void visit(OnLocalPasswordBlacklistException e) {
        PasswordBlacklistException blacklistException = e.getError();
        BlacklistedPasswordValue origin = blacklistException.getOrigin();
        // Every specific branch below reads the pattern or match type from the origin. Without
        // one, nothing can be attached to a field, so the request fails as a server error and no
        // validation error is reported.
        if(origin == null) {
            throw RestAdminException.serverError(e, blacklistException.getMessage());
        }
        // An origin match type that `fromDomain` cannot map yields an empty Optional. The message
        // then shows the literal "NA" in place of a REST match type.
        String matchType = RPasswordRestrictionMatchType.fromDomain(origin.getMatchType()).map(RPasswordRestrictionMatchType::value).orElse("NA");

        Reason reason = blacklistException.getReason();
        // The duplicate message takes two parameters in order: the pattern, then the match type.
        // For an unmapped type and pattern "abc", these are "abc" and "NA".
        if(reason == Reason.DUPLICATE_VALUE) {
            errorConsumer.reportErrorForProperty(
                    RLocalPasswordRestrictionProperty.VALUE,
                    RValidationErrorCode.PWD_RESTRICTION_PATTERN_AND_TYPE_ALREADY_EXISTS_2
                            .paramValuesInOrder(origin.getPattern(), matchType)
                            .rejectedValue(origin.getPattern()));
        } else if (reason == Reason.INVALID_VALUE) {
            errorConsumer.reportErrorForProperty(
                    RLocalPasswordRestrictionProperty.VALUE,
                    RValidationErrorCode.PWD_RESTRICTION_INVALID_PATTERN_1
                            .paramValuesInOrder(origin.getPattern())
                            .rejectedValue(origin.getPattern()));
        } else if (reason == Reason.SIZE_LIMIT && PasswordBlacklistSizeLimitException.class.isInstance(blacklistException)) {
            PasswordBlacklistSizeLimitException sizeLimitException = cast(blacklistException);
            // A null property marks this as an error on the whole restriction list rather than on
            // one field. No rejected value is attached.
            errorConsumer.reportErrorForProperty(
                    null,
                    RValidationErrorCode.PWD_RESTRICTION_TOO_MANY_ENTRIES_2.paramValuesInOrder(sizeLimitException.getSizeLimit(), matchType))
            ;
        } else {
            // Reached for a null reason, any reason not handled above, or SIZE_LIMIT without the
            // size-limit subtype.
            errorConsumer.reportGenericErrorFromException(blacklistException);
        }
    }

    @Override
    public void visit(EmptyPatternException e) {
        errorConsumer.reportErrorForProperty(
                RLocalPasswordRestrictionProperty.VALUE,
                RValidationErrorCode.MUST_NOT_BE_EMPTY);
    }

    @Override
    public void visit(BadRegexPatternException e) {
        // Reuses the same error code and parameters as the INVALID_VALUE branch. A client
        // therefore sees a bad regex and an invalid blacklist value as the same error on `value`.
        errorConsumer.reportErrorForProperty(
                RLocalPasswordRestrictionProperty.VALUE,
                RValidationErrorCode.PWD_RESTRICTION_INVALID_PATTERN_1
                        .paramValuesInOrder(e.getPattern())
                        .rejectedValue(e.getPattern()));
    }

    public LocalPasswordRestrictionErrorTranslator(ValidationErrorReporter errorConsumer) {
        this.errorConsumer = errorConsumer;
    }
}
