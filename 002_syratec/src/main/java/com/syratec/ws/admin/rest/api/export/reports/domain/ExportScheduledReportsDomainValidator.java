/*
 * Validates an updated FTP export configuration for scheduled reports by checking only its report
 * file transfer credentials. Each credential error becomes a BadFTCredentialsException added to
 * the context's result builder, which is then built and returned. The original value is not
 * consulted.
 */
package com.syratec.ws.admin.rest.api.export.reports.domain;

import com.syratec.cc.interfaces.DomainFtpValue;
import com.syratec.junit.connect.Tested;
import com.syratec.ws.admin.rest.api.export.common.domain.ExportFileTransferDomainValidator;
import com.syratec.ws.admin.rest.api.export.common.domain.FTCredentialsDomainValidator;
import com.syratec.ws.admin.rest.common.services.crud.DomainValidationResult;
import com.syratec.ws.admin.rest.resources.crud.domain.VccContext;

import javax.inject.Inject;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.NonNull;

@Tested
@Builder
@AllArgsConstructor(onConstructor = @__(@Inject))
public class ExportScheduledReportsDomainValidator implements ExportFileTransferDomainValidator {

    @NonNull private final FTCredentialsDomainValidator ftCredentialsValidator;

    @Override
    public DomainValidationResult validateForUpdate(DomainFtpValue original, DomainFtpValue candidate, VccContext context) {
        // The builder belongs to the context, so violations added here join any already recorded
        // there.
        DomainValidationResult.DomainValidationResultBuilder validationResult = context.getValidationResult();

        // Adds one violation per credential error, each wrapping that error as its cause. With no
        // errors, the result holds only what the builder already had.
        ftCredentialsValidator.validate(candidate.getFtReportCredentials())
                .forEach(error -> validationResult.addViolation(ExportScheduledReportsDomainError.badFTCredentials(error)));

        return validationResult.build();
    }

}
