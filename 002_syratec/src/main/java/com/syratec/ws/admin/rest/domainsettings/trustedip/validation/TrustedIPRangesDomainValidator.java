/*
 * Checks the trusted IP ranges of a candidate configuration before an update, turning each range
 * that fails its own validation into a violation in the returned result.
 */
package com.syratec.ws.admin.rest.domainsettings.trustedip.validation;

import com.syratec.cc.interfaces.IPRange;
import com.syratec.cc.interfaces.IllegalIPRangeException;
import com.syratec.cc.interfaces.TrustedIPInfo;
import com.syratec.ws.admin.rest.common.services.crud.DomainValidationResult;

public class TrustedIPRangesDomainValidator {
    public DomainValidationResult validateForUpdate(TrustedIPInfo original, TrustedIPInfo candidate) {
        DomainValidationResult.DomainValidationResultBuilder validationResult = DomainValidationResult.builder();

        for (IPRange range : candidate.getItems()) {
            // Catching inside the loop reports every bad range instead of stopping at the first
            // one; an empty item list yields a result with no violations.
            try {
                range.validate();
            } catch (IllegalIPRangeException e) {
                validationResult.addViolation(TrustedIPRangeDomainError.invalidIPRange(e.getMessage()));
            }
        }
        return validationResult.build();
    }
}
