/*
 * Checks call variable group values against domain rules before a create or an update, and returns
 * the violations found as a DomainValidationResult. Each check adds a CavGroupError built from one
 * of its message constants, and no check stops the others from running.
 */
package com.syratec.ws.admin.rest.callvariablegroups.validation;

import com.syratec.cc.interfaces.CAVGroupValue;
import com.syratec.ws.admin.rest.common.services.crud.DomainValidationResult;

import javax.inject.Inject;

public class CAVGroupDomainValidator {

    @Inject
    public CAVGroupDomainValidator() {
    }

    public DomainValidationResult validateForCreate(CAVGroupValue cavGroupValue) {
        DomainValidationResult.DomainValidationResultBuilder validationBuilder =
                DomainValidationResult.builder();

        // A candidate already flagged as system is refused on creation.
        if (cavGroupValue.isSystem()) {
            validationBuilder.addViolation(
                    CavGroupError.commonCAVGroupValidationException(CavGroupError.CREATE_SYSTEM_GROUP_MES));
        }

        return validationBuilder.build();
    }

    public DomainValidationResult validateForUpdate(CAVGroupValue original, CAVGroupValue candidate) {
        DomainValidationResult.DomainValidationResultBuilder validationBuilder =
                DomainValidationResult.builder();

        // The system flag is read from the stored original, not the candidate, so clearing the
        // flag in the request does not get past this check.
        if (original.isSystem()) {
            validationBuilder.addViolation(
                    CavGroupError.commonCAVGroupValidationException(CavGroupError.UPDATE_SYSTEM_GROUP_MES));
        }

        // Names are compared exactly and case-sensitively. A null candidate name counts as a
        // change, while the original name must not be null.
        if (!original.getName().equals(candidate.getName())) {
            validationBuilder.addViolation(
                    CavGroupError.commonCAVGroupValidationException(CavGroupError.NAME_CHANGED_MES));
        }

        return validationBuilder.build();
    }

}
