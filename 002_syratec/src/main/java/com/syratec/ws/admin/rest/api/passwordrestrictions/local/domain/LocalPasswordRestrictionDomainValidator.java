package com.syratec.ws.admin.rest.api.passwordrestrictions.local.domain;

import com.syratec.inf.interfaces.BlacklistedPasswordMatchType;
import com.syratec.inf.interfaces.BlacklistedPasswordValue;
import com.syratec.inf.interfaces.PasswordBlacklistException;
import com.syratec.junit.connect.Tested;
import com.syratec.ws.admin.rest.common.services.crud.DomainValidationResult;
import com.syratec.ws.admin.rest.resources.crud.domain.VccContext;

import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.apache.commons.lang.StringUtils;

@Tested
public class LocalPasswordRestrictionDomainValidator {

    public DomainValidationResult validateForCreate(BlacklistedPasswordValue candidate, VccContext context) {
        // The builder comes from the context. The caller decides whether to stop by calling
        // throwIfErrorsDetected on the built result.
        DomainValidationResult.DomainValidationResultBuilder validationResult = context.getValidationResult();
        validatePattern(candidate, validationResult);
        return validationResult.build();
    }

    private static void validatePattern(BlacklistedPasswordValue candidate, DomainValidationResult.DomainValidationResultBuilder validationResult) {
        // isBlank treats null, empty and whitespace-only patterns alike.
        if (StringUtils.isBlank(candidate.getPattern())) {
            validationResult.addViolation(LocalPasswordRestrictionDomainError.emptyPattern());
        }
        try {
            // Only REGEXP entries are compiled. For example, "[a-" fails to compile as REGEXP and
            // adds badRegexPattern, while under any other match type it passes.
            if (candidate.getMatchType() == BlacklistedPasswordMatchType.REGEXP) {
                // Just try to compile to see any error
                Pattern.compile(candidate.getPattern());
            }
        } catch (PatternSyntaxException e) {
            validationResult.addViolation(LocalPasswordRestrictionDomainError.badRegexPattern(candidate.getPattern()));
        }
    }

    public DomainValidationResult validateForUpdate(BlacklistedPasswordValue candidate, VccContext context) {
        DomainValidationResult.DomainValidationResultBuilder validationResult = context.getValidationResult();
        validatePattern(candidate, validationResult);
        return validationResult.build();
    }

    /**
     * Maps reasons as follows: NOT_FOUND throws not-found, FAILED_TO_CREATE, FAILED_TO_REMOVE and
     * FAILED_TO_UPDATE throw a server error, and any other reason returns a result holding one
     * violation built from the exception. The crud callers throw this returned value.
     */
    public DomainValidationResult toDomainError(PasswordBlacklistException e, VccContext context) {
        PasswordBlacklistException.Reason reason = e.getReason();
        if (reason == PasswordBlacklistException.Reason.NOT_FOUND) {
            throw context.notFound(e);
        } else if (reason == PasswordBlacklistException.Reason.FAILED_TO_CREATE ||
                reason == PasswordBlacklistException.Reason.FAILED_TO_REMOVE ||
                reason == PasswordBlacklistException.Reason.FAILED_TO_UPDATE) {
            throw context.serverError(e);
        } else {
            return context.getValidationResult().addViolation(LocalPasswordRestrictionDomainError.onPasswordBlacklistError(e)).build();
        }
    }
}
