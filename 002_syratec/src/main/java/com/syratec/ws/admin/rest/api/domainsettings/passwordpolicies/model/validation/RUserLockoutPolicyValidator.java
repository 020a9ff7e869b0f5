/*
 * Bean Validation check for the user lockout section of a password policy. Each field is unwrapped
 * from its entry object with getNullableValue and range-checked against the bounds of its
 * PwdPolicyEntry, using the shared validRange. Password expiration takes a separate path because
 * zero is a permitted sentinel outside the normal check.
 */
package com.syratec.ws.admin.rest.api.domainsettings.passwordpolicies.model.validation;

import static com.syratec.ws.admin.rest.api.domainsettings.passwordpolicies.model.validation.RPasswordComplexityPolicyValidator.validRange;
import static com.syratec.ws.admin.rest.api.domainsettings.passwordpolicies.model.validation.RUserLockoutPolicyProperty.LOCKOUT_DURATION_IN_MINS;
import static com.syratec.ws.admin.rest.api.domainsettings.passwordpolicies.model.validation.RUserLockoutPolicyProperty.MAX_ADMIN_LOGIN_ATTEMPTS;
import static com.syratec.ws.admin.rest.api.domainsettings.passwordpolicies.model.validation.RUserLockoutPolicyProperty.MAX_USER_LOGIN_ATTEMPTS;
import static com.syratec.ws.admin.rest.api.domainsettings.passwordpolicies.model.validation.RUserLockoutPolicyProperty.NUMBER_OF_CONSECUTIVE_UNIQUE_PASSWORDS;
import static com.syratec.ws.admin.rest.api.domainsettings.passwordpolicies.model.validation.RUserLockoutPolicyProperty.PASSWORD_EXPIRATION_IN_DAYS;

import com.syratec.inf.interfaces.PwdPolicyEntry;
import com.syratec.ws.admin.rest.api.domainsettings.passwordpolicies.model.RPasswordPolicyEntry;
import com.syratec.ws.admin.rest.api.domainsettings.passwordpolicies.model.RUserLockoutPolicy;
import com.syratec.ws.admin.rest.common.api.model.RPropertyValidator;

import java.util.Optional;
import java.util.function.Supplier;

import javax.validation.ConstraintValidator;
import javax.validation.ConstraintValidatorContext;

public class RUserLockoutPolicyValidator implements ConstraintValidator<RUserLockoutPolicyValid, RUserLockoutPolicy> {

    /**
     * An expiration of 0 days means the password never expires, and it skips range checking.
     */
    private static final int PASSWORD_NEVER_EXPIRES = 0;

    @Override
    public void initialize(RUserLockoutPolicyValid constraintAnnotation) {

    }

    @Override
    public boolean isValid(RUserLockoutPolicy policy, ConstraintValidatorContext context) {
        boolean isValid = true;
        // &= keeps every check running, so one request can collect violations for all five fields
        // together.
        isValid &= RPropertyValidator.validateIntegerRange(
                MAX_USER_LOGIN_ATTEMPTS,
                getNullableValue(policy::getMaxUserLoginAttempts),
                validRange(PwdPolicyEntry.LOCKOUT),
                context);
        // Admin attempts use the ADMINLOCKOUT entry's bounds, separate from the user attempts
        // limits above.
        isValid &= RPropertyValidator.validateIntegerRange(
                MAX_ADMIN_LOGIN_ATTEMPTS,
                getNullableValue(policy::getMaxAdminLoginAttempts),
                validRange(PwdPolicyEntry.ADMINLOCKOUT),
                context);
        isValid &= RPropertyValidator.validateIntegerRange(
                LOCKOUT_DURATION_IN_MINS,
                getNullableValue(policy::getLockoutDurationInMins),
                validRange(PwdPolicyEntry.LOCKOUT_DURATION),
                context);
        // This check is delegated to a helper so that the 0 sentinel and missing values bypass the
        // range check.
        isValid &= validatePasswordExpirationInDays(policy, context);
        // The number of remembered passwords is bounded by the REUSELIFE entry.
        isValid &= RPropertyValidator.validateIntegerRange(
                NUMBER_OF_CONSECUTIVE_UNIQUE_PASSWORDS,
                getNullableValue(policy::getNumberOfConsecutiveUniquePasswords),
                validRange(PwdPolicyEntry.REUSELIFE),
                context);
        return isValid;
    }

    /**
     * Returns null when the entry or its value is absent.
     */
    public static Integer getNullableValue(Supplier<RPasswordPolicyEntry> entrySupplier) {
        // An entry supplier returning null gives an empty Optional, and an entry whose getValue is
        // null is emptied by map. Both cases end as null. For example, an entry holding 5 yields
        // 5.
        return Optional.ofNullable(entrySupplier.get())
                .map(RPasswordPolicyEntry::getValue)
                .orElse(null);
    }

    /**
     * Accepts a missing value or the never-expires sentinel without recording anything. Any other
     * value is checked against the password lifetime range.
     */
    private static boolean validatePasswordExpirationInDays(
            RUserLockoutPolicy policy,
            ConstraintValidatorContext context
    ) {
        Integer passwordExpirationInDays = getNullableValue(policy::getPasswordExpirationInDays);
        // Null is tested first because comparing with the int constant unboxes the Integer, which
        // would throw on null. Short-circuiting means the range check, and any violation it
        // records, runs only for non-null values other than 0.
        return passwordExpirationInDays == null
                || passwordExpirationInDays == PASSWORD_NEVER_EXPIRES
                || RPropertyValidator.validateIntegerRange(
                PASSWORD_EXPIRATION_IN_DAYS,
                passwordExpirationInDays,
                validRange(PwdPolicyEntry.TIMELIFE),
                context);
    }
}
