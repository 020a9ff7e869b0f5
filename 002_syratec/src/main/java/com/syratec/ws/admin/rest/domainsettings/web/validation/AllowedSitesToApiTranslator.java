/*
 * Translates allowed-sites domain errors into API validation errors. Each visit method reports the
 * error's URL as the rejected value through the injected reporter: a malformed URL under the
 * invalid-format code, a repeated origin under the duplicate-URL code.
 */
package com.syratec.ws.admin.rest.domainsettings.web.validation;

import com.syratec.junit.connect.Tested;
import com.syratec.ws.admin.rest.common.api.exceptionmapper.validation.ValidationErrorReporter;
import com.syratec.ws.admin.rest.common.api.model.error.RValidationErrorCode;

import lombok.RequiredArgsConstructor;

@Tested
@RequiredArgsConstructor
public class AllowedSitesToApiTranslator implements AllowedSitesDomainError.ErrorVisitor {

    private final ValidationErrorReporter errorReporter;

    @Override
    public void visit(AllowedSitesDomainError.InvalidUrlError e) {
        errorReporter.reportError(RValidationErrorCode.INVALID_URL_FORMAT.rejectedValue(e.getUrl()).build());
    }

    @Override
    public void visit(AllowedSitesDomainError.AllowedSitesDuplicate e) {
        errorReporter.reportError(RValidationErrorCode.AS_DUPLICATE_URL.rejectedValue(e.getUrl()).build());
    }
}
