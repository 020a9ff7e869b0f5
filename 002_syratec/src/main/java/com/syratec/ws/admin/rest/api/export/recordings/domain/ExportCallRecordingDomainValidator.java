/*
 * Checks a candidate file-transfer export setting for call recordings before an update. Credential
 * errors from the delegated validator are each wrapped as a bad-credentials error. A missing or
 * empty list of file name parts adds one violation. Otherwise each Constant part's value goes
 * through the name validator, and every name error it reports is wrapped with that part's index.
 * All violations collect in the builder held by the context, which is built and returned at the
 * end.
 */
package com.syratec.ws.admin.rest.api.export.recordings.domain;

import com.syratec.cc.interfaces.DomainFtpValue;
import com.syratec.cc.interfaces.RecordingFileNameItem;
import com.syratec.cc.interfaces.RecordingPathMatterId;
import com.syratec.junit.connect.Tested;
import com.syratec.ws.admin.rest.api.export.common.domain.ExportFileTransferDomainValidator;
import com.syratec.ws.admin.rest.api.export.common.domain.FTCredentialsDomainValidator;
import com.syratec.ws.admin.rest.common.services.crud.DomainValidationResult;
import com.syratec.ws.admin.rest.common.services.crud.DomainValidationResult.DomainValidationResultBuilder;
import com.syratec.ws.admin.rest.common.services.crud.VccNameValidator;
import com.syratec.ws.admin.rest.common.services.crud.errors.DomainError;
import com.syratec.ws.admin.rest.resources.crud.domain.VccContext;
import com.google.common.base.MoreObjects;
import com.google.common.collect.ImmutableList;

import java.util.List;

import javax.inject.Inject;

import lombok.Builder;
import lombok.NonNull;

@Tested
@Builder
public class ExportCallRecordingDomainValidator implements ExportFileTransferDomainValidator {
    @NonNull
    private final VccNameValidator vccNameValidator;
    @NonNull
    private final FTCredentialsDomainValidator ftCredentialsDomainValidator;

    @Inject
    public ExportCallRecordingDomainValidator(@NonNull VccNameValidator vccNameValidator,
                                              @NonNull FTCredentialsDomainValidator ftCredentialsDomainValidator) {
        this.vccNameValidator = vccNameValidator;
        this.ftCredentialsDomainValidator = ftCredentialsDomainValidator;
    }

    @Override
    public DomainValidationResult validateForUpdate(DomainFtpValue original, DomainFtpValue candidate, VccContext context) {
        // This builder comes from the context, so violations added here join any already present,
        // and the returned result holds them all.
        DomainValidationResultBuilder validationResult = context.getValidationResult();
        ftCredentialsDomainValidator.validate(candidate.getFtRecordingCredentials())
                .forEach(error -> validationResult.addViolation(ExportCallRecordingDomainError.badFTCredentials(error)));
        // A null list is treated as empty, so a candidate with no parts gets the empty-parts
        // violation rather than a null failure.
        List<RecordingFileNameItem> fileNameParts = (List) MoreObjects.firstNonNull(candidate.getFileNameParts(),
                ImmutableList.of());

        if (fileNameParts.isEmpty()) {
            validationResult.addViolation(ExportCallRecordingDomainError.emptyFileNameParts());
        } else {
            // Only Constant parts are checked; for parts [Constant, other, Constant], indices 0
            // and 2 are validated and index 1 is skipped.
            for (int i = 0; i < fileNameParts.size(); i++) {
                RecordingFileNameItem part = fileNameParts.get(i);
                if (part.getType() == RecordingPathMatterId.Constant) {
                    validateConstantSegmentAtIndex(i, part, validationResult);
                }
            }
        }


        return validationResult.build();
    }

    private void validateConstantSegmentAtIndex(int i, RecordingFileNameItem part, DomainValidationResultBuilder validationResult) {
        String constantValue = part.getConstantValue();
        // A fresh builder keeps this segment's name errors apart from the shared result. Only
        // errors of type AbstractNameError are then copied over, tagged with index i; any other
        // error type is dropped.
        DomainValidationResultBuilder nameValidationResult = DomainValidationResult.builder();
        vccNameValidator.validateName(constantValue, nameValidationResult);
        nameValidationResult.build()
                .forEachOfType(DomainError.AbstractNameError.class, abstractNameError -> {
                    validationResult.addViolation(ExportCallRecordingDomainError.constSegmentNameError(i, abstractNameError));
                });
    }
}
