package com.syratec.ws.admin.rest.domainsettings.other.coldtransfer.validation;

import com.syratec.cc.interfaces.DomainColdTransferSettings;
import com.syratec.cc.interfaces.TransferTimeoutOutOfRangeException;
import com.syratec.ws.admin.rest.common.services.crud.DomainValidationResult;
import com.syratec.ws.admin.rest.resources.crud.domain.VccContext;

public class ColdTransferDomainValidator {
    public DomainValidationResult validateForUpdate(DomainColdTransferSettings coldTransferSettings) {
        DomainValidationResult.DomainValidationResultBuilder validationBuilder = DomainValidationResult.builder();
        try {
            // Only TransferTimeoutOutOfRangeException is caught here. Any other exception from
            // validate propagates to the caller.
            coldTransferSettings.validate();
        } catch (TransferTimeoutOutOfRangeException e) {
            validationBuilder.addViolation(
                    ColdTransferDomainError.invalidTransferTimeoutOutOfRange(e.getMessage())
            );
        }
        // If validate returns normally, the result holds no violations.
        return validationBuilder.build();
    }

    public DomainValidationResult toDomain(
            TransferTimeoutOutOfRangeException error,
            DomainColdTransferSettings candidateSettings,
            VccContext context) {

        // Violations are added to the context's existing builder, so any violations already
        // gathered there stay in the result.
        return context.getValidationResult()
                .addViolation(
                        ColdTransferDomainError.invalidTransferTimeoutOutOfRange(error.getMessage())
                ).build();
    }
}
