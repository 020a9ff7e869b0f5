/*
 * Checks a proposed outbound-calls configuration against the current one before an update, adding
 * violations to the validation builder obtained from the context and returning the built result.
 * When auto-calls are allowed on the original, the candidate may not change the auto-calls flag or
 * the max outbound calls, and its threshold must lie in 25 to 100 inclusive; otherwise the only
 * result is a disabled-configuration violation.
 */
package com.syratec.ws.admin.rest.domainsettings.outbound.domain;

import static com.syratec.ws.admin.rest.domainsettings.outbound.domain.OutboundSettingsDomainError.autoCallsThresholdIsOutOfRange;
import static com.syratec.ws.admin.rest.domainsettings.outbound.domain.OutboundSettingsDomainError.cannotChangeAutoCallsAllowedSystemProperty;
import static com.syratec.ws.admin.rest.domainsettings.outbound.domain.OutboundSettingsDomainError.cannotChangeMaxOutboundCallsSystemProperty;
import static com.syratec.ws.admin.rest.domainsettings.outbound.domain.OutboundSettingsDomainError.outboundConfigIsDisabled;

import com.syratec.cc.conf.interfaces.OutboundCallsConfig;
import com.syratec.junit.connect.Tested;
import com.syratec.ws.admin.rest.common.services.crud.DomainValidationResult;
import com.syratec.ws.admin.rest.resources.crud.domain.VccContext;

@Tested
public class OutboundSettingsDomainValidator {

    public DomainValidationResult validateForUpdate(
            final OutboundCallsConfig original,
            final OutboundCallsConfig candidate,
            final VccContext context
    ) {
        final DomainValidationResult.DomainValidationResultBuilder validationResult = context.getValidationResult();
        // With auto-calls off in the original, none of the field checks run, so even an unchanged
        // candidate yields exactly one violation.
        if (original.getAutoCallsAllowed()) {
            if (candidate.getAutoCallsAllowed() != original.getAutoCallsAllowed()) {
                validationResult.addViolation(cannotChangeAutoCallsAllowedSystemProperty());
            }
            // The three checks are independent, so one candidate can collect up to three
            // violations that are reported together.
            if (candidate.getMaxOutboundCalls() != original.getMaxOutboundCalls()) {
                validationResult.addViolation(cannotChangeMaxOutboundCallsSystemProperty());
            }
            // Both ends are inclusive: 25 and 100 pass, while 24 adds a violation carrying 24, 25
            // and 100.
            if (candidate.getAutoCallsThreshold() > 100 || candidate.getAutoCallsThreshold() < 25) {
                validationResult.addViolation(autoCallsThresholdIsOutOfRange(
                        candidate.getAutoCallsThreshold(),
                        25,
                        100
                ));
            }
        } else {
            validationResult.addViolation(outboundConfigIsDisabled());
        }
        return validationResult.build();
    }
}
