/*
 * Visits each web customization domain error and reports it through the ValidationErrorReporter as
 * a REST validation error. App id and URL errors map to the matching RWebCustomizationProperty,
 * while the empty-URLs error is reported without a property. A URL error whose field is neither JS
 * nor CSS is reported as an internal server API error.
 */
package com.syratec.ws.admin.rest.domainsettings.webcustomization.validation;

import com.syratec.junit.connect.Tested;
import com.syratec.ws.admin.rest.common.api.exceptionmapper.validation.ValidationErrorReporter;
import com.syratec.ws.admin.rest.common.api.model.error.RApiErrorCode;
import com.syratec.ws.admin.rest.common.api.model.error.RValidationError;
import com.syratec.ws.admin.rest.common.api.model.error.RValidationErrorCode;

@Tested
public class WebCustomizationToApiErrorTranslator implements WebCustomizationDomainError.ErrorVisitor {

  private final ValidationErrorReporter errorReporter;

  public WebCustomizationToApiErrorTranslator(ValidationErrorReporter errorReporter) {
    this.errorReporter = errorReporter;
  }

  @Override
  public void visit(WebCustomizationDomainError.InvalidAppIdError e) {
    errorReporter.reportErrorForProperty(RWebCustomizationProperty.APP_ID, RValidationErrorCode.WC_INVALID_APP_ID);
  }

  @Override
  public void visit(WebCustomizationDomainError.EmptyCssAndJsUrlsError e) {
    // This error is tied to no property, since it concerns both URLs together.
    errorReporter.reportError(RValidationError.builderForCode(RValidationErrorCode.WC_BOTH_URL_IS_EMPTY).build());
  }

  @Override
  public void visit(WebCustomizationDomainError.TooLongUrlError e) {
    switch (e.getField()) {
      case JS:
        // LENGTH_2 receives the allowed range from 0 to the maximum length, which is 0 and 255
        // when the validator supplies the limit.
        errorReporter.reportErrorForProperty(
            RWebCustomizationProperty.JS_URL,
            RValidationErrorCode.LENGTH_2.paramValuesInOrder(0, e.getMaxLength()));
        break;
      case CSS:
        errorReporter.reportErrorForProperty(
            RWebCustomizationProperty.CSS_URL,
            RValidationErrorCode.LENGTH_2.paramValuesInOrder(0, e.getMaxLength()));
        break;
      default:
        errorReporter.reportAsApiError(RApiErrorCode.SVC_INTERNAL_SERVER_ERROR);
    }
  }

  @Override
  public void visit(WebCustomizationDomainError.InvalidUrlError e) {
    switch (e.getField()) {
      case JS:
        // The rejected URL is passed along with the error, so the response can show which value
        // failed to parse.
        errorReporter.reportErrorForProperty(RWebCustomizationProperty.JS_URL, RValidationErrorCode.INVALID_URL_FORMAT.rejectedValue(e.getUrl()));
        break;
      case CSS:
        errorReporter.reportErrorForProperty(RWebCustomizationProperty.CSS_URL, RValidationErrorCode.INVALID_URL_FORMAT.rejectedValue(e.getUrl()));
        break;
      default:
        errorReporter.reportAsApiError(RApiErrorCode.SVC_INTERNAL_SERVER_ERROR);
    }
  }
}
