/*
 * Turns domain errors about an uploaded email file into validation errors, each reported against
 * the contentsBase64 property. As a visitor over the error types, the error's type selects the
 * visit overload, and each overload makes one call on the injected reporter.
 */
package com.syratec.ws.admin.rest.emails.model.validation;

import com.syratec.junit.connect.Tested;
import com.syratec.ws.admin.rest.common.api.exceptionmapper.validation.ValidationErrorReporter;
import com.syratec.ws.admin.rest.common.api.model.error.RValidationErrorCode;
import com.syratec.ws.admin.rest.emails.domain.EmailUploadedFileDomainError;

import lombok.RequiredArgsConstructor;

@Tested
@RequiredArgsConstructor
public class EmailUploadedFileApiErrorTranslator implements EmailUploadedFileDomainError.ErrorVisitor {

    /**
     * Receives every translated error; it is set through the Lombok-generated constructor.
     */
    private final ValidationErrorReporter errorConsumer;

    @Override
    public void visit(EmailUploadedFileDomainError.UploadedFileCannotBeEmptyException e) {
        errorConsumer.reportErrorForProperty(REmailTemplateProperty.CONTENTS_BASE_64,
                RValidationErrorCode.MUST_NOT_BE_EMPTY
        );
    }

    @Override
    public void visit(EmailUploadedFileDomainError.UploadedFileTooBigException e) {
        // Reported as a length error with bounds 1 to the maximum size and the actual size as the
        // rejected value; e.g. maximum 1000 and actual 1500 give the range [1, 1000] with 1500
        // rejected.
        errorConsumer.reportErrorForProperty(REmailTemplateProperty.CONTENTS_BASE_64,
                RValidationErrorCode.LENGTH_2
                        .paramValuesInOrder(1, e.getMaxAllowedSize())
                        .rejectedValue(e.getActualSize())
        );
    }

    @Override
    public void visit(EmailUploadedFileDomainError.MaxStorageSizeExceededException e) {
        // Reported as a generic message whose %s is filled with the maximum allowed size, e.g. a
        // maximum of 5000 yields "Max storage size of [5000] was exceeded".
        errorConsumer.reportGenericErrorForProperty(REmailTemplateProperty.CONTENTS_BASE_64,
                "Max storage size of [%s] was exceeded",
                e.getMaxAllowedSize()
        );
    }
}
