/*
 * Reports each kind of DNC import service error through the injected ValidationErrorReporter,
 * acting as the error's visitor so that each error type reaches its own visit overload. A generic
 * error is passed on as an unexpected error. A disabled import maps to a fixed API error code. A
 * restricted import maps to a code that carries three parameters taken from the restriction
 * exception.
 */
package com.syratec.ws.admin.rest.dnc.domain;

import com.syratec.cc.interfaces.DncUpdateIsRestrictedException;
import com.syratec.junit.connect.Tested;
import com.syratec.ws.admin.rest.common.api.exceptionmapper.validation.ValidationErrorReporter;
import com.syratec.ws.admin.rest.common.api.model.error.RApiErrorCode;

@Tested
public class DncImportServiceErrorTranslator implements DncImportServiceError.Visitor {
    private final ValidationErrorReporter errorReporter;

    @Override
    public void visit(DncImportServiceError.GenericError genericError) {
        errorReporter.unexpectedError(genericError);
    }

    @Override
    public void visit(DncImportServiceError.DncImportDisabled disabledError) {
        errorReporter.reportAsApiError(RApiErrorCode.DNC_IMPORT_DISABLED_FOR_DOMAIN);
    }

    @Override
    public void visit(DncImportServiceError.DncImportRestricted restrictedError) {
        DncUpdateIsRestrictedException restrictedException = restrictedError.getCause();

        int startHour = restrictedException.getStartHour();
        // the restriction lasts until the end of the end hour
        int untilEndHour = restrictedException.getEndHour() + 1;
        int safeBundleSize = restrictedException.getSafeBundleSize();

        // The three values fill the code's parameters in the order given; for example, a
        // restriction from hour 22 to hour 5 with a safe bundle size of 500 reports 22, 6 and 500.
        errorReporter.reportAsApiError(RApiErrorCode.DNC_IMPORT_RESTRICTED_BETWEEN_HOURS_3
                .paramValuesInOrder(startHour, untilEndHour, safeBundleSize));
    }

    public DncImportServiceErrorTranslator(ValidationErrorReporter errorReporter) {
        this.errorReporter = errorReporter;
    }
}
