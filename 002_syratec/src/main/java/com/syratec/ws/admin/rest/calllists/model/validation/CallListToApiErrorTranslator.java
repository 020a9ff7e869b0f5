/*
 * Visitor that turns call-list domain errors into API validation errors through the reporter given
 * at construction. The only case handled is removing a list while an upload is still processing.
 */
package com.syratec.ws.admin.rest.calllists.model.validation;

import com.syratec.cc.interfaces.ScheduleIsProcessingException;
import com.syratec.ws.admin.rest.calllists.domain.CallListDomainError;
import com.syratec.ws.admin.rest.common.api.exceptionmapper.validation.ValidationErrorReporter;
import com.syratec.ws.admin.rest.common.api.model.error.RApiErrorCode;

public class CallListToApiErrorTranslator implements CallListDomainError.Visitor {

    private final ValidationErrorReporter errorReporter;


    @Override
    public void visit(CallListDomainError.CannotRemoveWhileSumUploadsDataIntoListException e) {
        // The cause's schedule id becomes the single parameter of the reported error code.
        ScheduleIsProcessingException cause = e.getCause();
        errorReporter.reportAsApiError(RApiErrorCode.CALL_LIST_CANNOT_BE_REMOVED_WHILE_SUM_UPLOAD_IN_PROGRESS_1.paramValuesInOrder(cause.scheduleId));
    }

    public CallListToApiErrorTranslator(ValidationErrorReporter errorReporter) {
        this.errorReporter = errorReporter;
    }
}
