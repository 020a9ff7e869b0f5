/*
 * Produces validation results for schedule create and update; both methods return a newly built
 * result with no violations added, whatever input they receive.
 */
package com.syratec.ws.admin.rest.domainsettings.schedule.validator;

import com.syratec.ivr.scheduler.domain.DomainScheduleValue;
import com.syratec.ws.admin.rest.common.services.crud.DomainValidationResult;

public class DomainScheduleValidator {

    public DomainValidationResult validateForCreate(DomainScheduleValue candidate) {
        final DomainValidationResult.DomainValidationResultBuilder validationBuilder = DomainValidationResult.builder();
        return validationBuilder.build();
    }

    /**
     * Neither original nor candidate is read.
     */
    public DomainValidationResult validateForUpdate(DomainScheduleValue original, DomainScheduleValue candidate) {
        final DomainValidationResult.DomainValidationResultBuilder validationBuilder = DomainValidationResult.builder();
        return validationBuilder.build();
    }
}
