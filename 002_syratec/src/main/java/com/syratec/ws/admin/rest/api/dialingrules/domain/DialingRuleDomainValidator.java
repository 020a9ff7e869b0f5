/*
 * Checks a dialing rule DTO against the domain limits before it is saved. Every violation is
 * collected into the builder taken from the VccContext, rather than stopping at the first one.
 * Updates reuse the create checks unchanged, and a save-time rejection from the admin session is
 * turned into a single generic violation.
 */
package com.syratec.ws.admin.rest.api.dialingrules.domain;

import com.syratec.cc.conf.dr.DialingRule;
import com.syratec.cc.conf.dr.InvalidDialingRuleException;
import com.syratec.junit.connect.Tested;
import com.syratec.ws.admin.rest.api.dialingrules.model.DialingRuleDto;
import com.syratec.ws.admin.rest.api.dialingrules.model.date.RMonth;
import com.syratec.ws.admin.rest.common.api.util.NullSafe;
import com.syratec.ws.admin.rest.common.services.crud.DomainValidationResult;
import com.syratec.ws.admin.rest.resources.crud.domain.VccContext;

import java.util.stream.Collectors;

@Tested
public class DialingRuleDomainValidator {
    public static final int MAX_CRM_REGION_ALIAS_EXT_SIZE = 1_000;

    /**
     * The checks run independently, so one candidate can yield several violations, which the CRUD
     * class throws together through throwIfErrorsDetected.
     */
    public DomainValidationResult validateForCreate(DialingRuleDto candidate, VccContext context) {
        final DomainValidationResult.DomainValidationResultBuilder validationResult = context.getValidationResult();

        final DialingRule dialingRule = candidate.getDialingRule();

        // Sums the lengths of all alias values, so values "abc" and "de" give 5. The limit is
        // inclusive: a total of 1,000 passes and 1,001 fails.
        final int actualCrmRegionAliasSize =
                NullSafe.stream(dialingRule.getValues()).collect(Collectors.summingInt(String::length));

        if (actualCrmRegionAliasSize > MAX_CRM_REGION_ALIAS_EXT_SIZE) {
            validationResult.addViolation(DialingRuleDomainError.crmRegionAliasTextTooLong(actualCrmRegionAliasSize,
                    MAX_CRM_REGION_ALIAS_EXT_SIZE, candidate.getDialingRule()));
        }

        // A days value of zero under a day-of-week restriction counts as no day selected; other
        // restrictions ignore this value.
        if (dialingRule.getDateRestriction() == DialingRule.DateRestriction.DAY_OF_WEEK
                && dialingRule.getDaysOfWeek() == 0) {
            validationResult.addViolation(DialingRuleDomainError.noDaysOfWeekSelected());
        }

        if (dialingRule.getDateRestriction() == DialingRule.DateRestriction.DATE_RANGE) {
            // If fromDomain yields no month, the day is not checked.
            RMonth.fromDomain(dialingRule.getStartMonth()).ifPresent(month -> {
                final int maxNumberOfDays = month.getMaxNumberOfDays();
                final int startDay = dialingRule.getStartDay();

                if (startDay > maxNumberOfDays) {
                    validationResult.addViolation(DialingRuleDomainError.invalidStartDayOfMonth(startDay, month));
                }
            });

            RMonth.fromDomain(dialingRule.getEndMonth()).ifPresent(month -> {
                final int maxNumberOfDays = month.getMaxNumberOfDays();
                final int endDay = dialingRule.getEndDay();

                if (endDay > maxNumberOfDays) {
                    validationResult.addViolation(DialingRuleDomainError.invalidEndDayOfMonth(endDay, month));
                }
            });
        }

        return validationResult.build();
    }

    /**
     * Runs the create checks on the candidate and merges their result into a builder from the
     * context.
     */
    public DomainValidationResult validateForUpdate(DialingRuleDto original,
                                                    DialingRuleDto candidate, VccContext context) {
        final DomainValidationResult.DomainValidationResultBuilder validationResult = context.getValidationResult();
        validationResult.addValidationResult(validateForCreate(candidate, context));
        return validationResult.build();
    }

    /**
     * Builds a result holding one generic violation; the CRUD class throws the returned value
     * directly.
     */
    public DomainValidationResult toDomainError(InvalidDialingRuleException error,
                                                DialingRuleDto dialingRule,
                                                VccContext context) {
        return context.getValidationResult()
                .addViolation(DialingRuleDomainError.genericInvalidRule(error, dialingRule))
                .build();
    }
}
