/*
 * Turns dialing-rule domain errors into API validation errors by visiting each error kind and
 * reporting it through the shared ValidationErrorReporter, mostly against a property from
 * RDialingRuleProperty. The region-alias error takes a second dispatch: the rule's state is mapped
 * to a REST region type, and that type's visitor picks the property to blame. A state with no REST
 * type falls back to a generic report built from the exception. Each visit reports once and
 * returns nothing.
 */
package com.syratec.ws.admin.rest.api.dialingrules.model.validation;

import com.syratec.cc.conf.dr.DialingRule;
import com.syratec.junit.connect.Tested;
import com.syratec.ws.admin.rest.api.dialingrules.domain.DialingRuleDomainError;
import com.syratec.ws.admin.rest.api.dialingrules.model.region.RDialingRuleRegionRestrictionType;
import com.syratec.ws.admin.rest.common.api.exceptionmapper.validation.ValidationErrorReporter;
import com.syratec.ws.admin.rest.common.api.model.error.RValidationErrorCode;

import java.util.Optional;

@Tested
public class DialingRuleToApiErrorTranslator implements DialingRuleDomainError.DialingRuleDomainErrorVisitor {

    /**
     * Non-static inner class so it can reach the outer errorReporter; it holds the exception so
     * each region visit can read its maximum allowed length.
     */
    private class CrmRegionAliasTooLongErrorTranslator
            implements RDialingRuleRegionRestrictionType.Visitor<Void> {
        private final DialingRuleDomainError.CrmRegionAliasTextTooLongException e;

        public CrmRegionAliasTooLongErrorTranslator(DialingRuleDomainError.CrmRegionAliasTextTooLongException e) {
            this.e = e;
        }

        @Override
        public Void visitAnyRegion() {
            // An ANY region has no additional-regions field to attach a length error to, so the
            // error is reported generically against the region type instead.
            errorReporter.reportGenericErrorForProperty(RDialingRuleProperty.REGION_TYPE, "Dialing rule of type [%s] cannot contain additional contact regions", RDialingRuleRegionRestrictionType.ANY);
            return null;
        }

        @Override
        public Void visitCustomRegion() {
            // Length must lie between 1 and the exception's maximum; for a maximum of 50, LENGTH_2
            // gets parameters 1 and 50 in that order.
            errorReporter.reportErrorForProperty(RDialingRuleProperty.REGION_CUSTOM_ADDITIONAL_CONTACT_REGIONS, RValidationErrorCode.LENGTH_2
                    .paramValuesInOrder(1, e.getMaxAllowed()));
            return null;
        }

        @Override
        public Void visitStandardRegion() {
            // Same length rule as the custom case, pointed at the standard region's field.
            errorReporter.reportErrorForProperty(RDialingRuleProperty.REGION_STANDARD_ADDITIONAL_CONTACT_REGIONS, RValidationErrorCode.LENGTH_2
                    .paramValuesInOrder(1, e.getMaxAllowed()));
            return null;
        }
    }

    private final ValidationErrorReporter errorReporter;

    public DialingRuleToApiErrorTranslator(ValidationErrorReporter errorReporter) {
        this.errorReporter = errorReporter;
    }

    @Override
    public void visit(DialingRuleDomainError.CrmRegionAliasTextTooLongException e) {
        DialingRule dialingRule = e.getDialingRule();
        Optional<RDialingRuleRegionRestrictionType> restTypeOpt =
                RDialingRuleRegionRestrictionType.fromDomain(dialingRule.getState());
        if (restTypeOpt.isPresent()) {
            restTypeOpt.get().accept(new CrmRegionAliasTooLongErrorTranslator(e));
        } else {
            // region type has no REST counterpart, so no specific property can be reported
            errorReporter.reportGenericErrorFromException(e);
        }
    }

    @Override
    public void visit(DialingRuleDomainError.NoDaysOfWeekSelectedException e) {
        errorReporter.reportErrorForProperty(
                RDialingRuleProperty.DATE_RESTRICTION_DAYS_OF_WEEK_DAYS,
                RValidationErrorCode.DIALING_RULE_DAYS_RESTRICTION_DAYS_OF_WEEK_MUST_CONTAIN_AT_LEAST_ONE_DAY);
    }

    @Override
    public void visit(DialingRuleDomainError.InvalidStartDayOfMonthException e) {
        // Start day must be between 1 and the month's maximum day count; for a month whose maximum
        // is 29, a start day of 31 is reported as outside 1..29 with 31 as the rejected value.
        errorReporter.reportErrorForProperty(
                RDialingRuleProperty.DATE_RESTRICTION_DATE_RANGE_START_DAY,
                RValidationErrorCode.MUST_BE_IN_RANGE_2
                        .paramValuesInOrder(1, e.getMonth().getMaxNumberOfDays())
                        .rejectedValue(e.getStartDay())
        );
    }

    @Override
    public void visit(DialingRuleDomainError.InvalidEndDayOfMonthException e) {
        // Mirrors the start-day check, using the end day as the rejected value.
        errorReporter.reportErrorForProperty(
                RDialingRuleProperty.DATE_RESTRICTION_DATE_RANGE_END_DAY,
                RValidationErrorCode.MUST_BE_IN_RANGE_2
                        .paramValuesInOrder(1, e.getMonth().getMaxNumberOfDays())
                        .rejectedValue(e.getEndDay())
        );
    }

    @Override
    public void visit(DialingRuleDomainError.GenericInvalidRuleException e) {
        // Fallback for other invalid-rule errors: only the wrapped error's message is shown, and
        // no property is attached.
        errorReporter.reportGenericErrorMessage("Dialing rule data is invalid: [%s]", e.getError().getMessage());
    }
}
