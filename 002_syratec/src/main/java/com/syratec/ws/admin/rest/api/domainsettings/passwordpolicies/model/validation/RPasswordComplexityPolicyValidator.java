/*
 * Bean Validation check for a password complexity policy. Each numeric minimum is unwrapped from
 * its entry object and checked against the limits its PwdPolicyEntry defines. validRange is shared
 * with the lockout validator, which imports it to build its own bounds.
 */
package com.syratec.ws.admin.rest.api.domainsettings.passwordpolicies.model.validation;

import static com.syratec.ws.admin.rest.api.domainsettings.passwordpolicies.model.validation.RPasswordComplexityPolicyProperty.MIN_NUMBER_OF_CAPITAL_CHARACTERS;
import static com.syratec.ws.admin.rest.api.domainsettings.passwordpolicies.model.validation.RPasswordComplexityPolicyProperty.MIN_NUMBER_OF_DIGITS;
import static com.syratec.ws.admin.rest.api.domainsettings.passwordpolicies.model.validation.RPasswordComplexityPolicyProperty.MIN_NUMBER_OF_SPECIAL_CHARACTERS;
import static com.syratec.ws.admin.rest.api.domainsettings.passwordpolicies.model.validation.RPasswordComplexityPolicyProperty.MIN_PASSWORD_LENGTH;

import com.syratec.inf.interfaces.PwdPolicyEntry;
import com.syratec.util.Pair;
import com.syratec.ws.admin.rest.api.domainsettings.passwordpolicies.model.RPasswordComplexityPolicy;
import com.syratec.ws.admin.rest.common.api.model.RPropertyValidator;

import javax.validation.ConstraintValidator;
import javax.validation.ConstraintValidatorContext;

public class RPasswordComplexityPolicyValidator implements ConstraintValidator<RPasswordComplexityPolicyValid, RPasswordComplexityPolicy> {

    /**
     * Nothing is read from the annotation, so the validator holds no state between calls.
     */
    @Override
    public void initialize(RPasswordComplexityPolicyValid constraintAnnotation) {

    }

    @Override
    public boolean isValid(RPasswordComplexityPolicy policy, ConstraintValidatorContext context) {
        // The checks combine with &= rather than &&, so all four run and each can record its own
        // violation in the context even after an earlier one fails. The method returns true only
        // when all four pass.
        boolean isValid = true;
        isValid &= RPropertyValidator.validateIntegerRange(
                MIN_NUMBER_OF_DIGITS,
                RUserLockoutPolicyValidator.getNullableValue(policy::getMinNumberOfDigits),
                validRange(PwdPolicyEntry.DIGIT),
                context);
        isValid &= RPropertyValidator.validateIntegerRange(
                MIN_NUMBER_OF_CAPITAL_CHARACTERS,
                RUserLockoutPolicyValidator.getNullableValue(policy::getMinNumberOfCapitalCharacters),
                validRange(PwdPolicyEntry.CAPITAL_SMBL),
                context);
        isValid &= RPropertyValidator.validateIntegerRange(
                MIN_NUMBER_OF_SPECIAL_CHARACTERS,
                RUserLockoutPolicyValidator.getNullableValue(policy::getMinNumberOfSpecialCharacters),
                validRange(PwdPolicyEntry.SPECIAL_SMBL),
                context);
       isValid &= RPropertyValidator.validateIntegerRange(
                MIN_PASSWORD_LENGTH,
                RUserLockoutPolicyValidator.getNullableValue(policy::getMinPasswordLength),
                validRange(PwdPolicyEntry.MIN_LENGTH),
                context);
        return isValid;
    }

    /**
     * Returns a bounds supplier rather than a pair, so the limits are read from the entry only
     * when the validator asks for them.
     */
    public static RPropertyValidator.ValidRange validRange(
            PwdPolicyEntry policyEntry
    ) {
        // Password lifetime is the only entry whose lower bound is forced to 0 instead of taken
        // from the entry. Its range is therefore 0 to TIMELIFE's maximum.
        if (policyEntry == PwdPolicyEntry.TIMELIFE) {
            return () -> Pair.make(0, PwdPolicyEntry.TIMELIFE.getMaxValue());
        } else {
            return () -> Pair.make(policyEntry.getMinValue(), policyEntry.getMaxValue());
        }
    }
}
