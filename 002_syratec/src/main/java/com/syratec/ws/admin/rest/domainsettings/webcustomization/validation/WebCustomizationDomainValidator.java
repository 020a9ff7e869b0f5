/*
 * Checks a candidate web customization before an update and gathers every problem into one
 * DomainValidationResult rather than stopping at the first. Only the candidate's value is
 * examined; the original model is not read. An enabled customization needs at least one URL, the
 * app id must belong to a customizable web application, and each URL must be blank or both at most
 * 255 characters long and parseable.
 */
package com.syratec.ws.admin.rest.domainsettings.webcustomization.validation;

import com.syratec.cc.interfaces.WebCustomizationValue;
import com.syratec.inf.interfaces.WebApplication;
import com.syratec.util.StrUtils;
import com.syratec.ws.admin.rest.common.services.crud.DomainValidationResult;
import com.syratec.ws.admin.rest.domainsettings.webcustomization.domain.DomainWebCustomizationModel;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;
import java.util.stream.Collectors;

public class WebCustomizationDomainValidator {

  private static final int MAX_URL_LEN = 255;

  public DomainValidationResult validateForUpdate(
      DomainWebCustomizationModel original, DomainWebCustomizationModel candidate) {
    DomainValidationResult.DomainValidationResultBuilder validationResult =
        DomainValidationResult.builder();

    validateValue(candidate.getValue(), validationResult);

    return validationResult.build();
  }

  private void validateValue(
      WebCustomizationValue value,
      DomainValidationResult.DomainValidationResultBuilder validationResult) {
    // A disabled customization may leave both URLs blank; an enabled one with a blank jsUrl and a
    // set cssUrl passes.
    if (value.isEnabled()
        && StrUtils.isBlank(value.getJsUrl())
        && StrUtils.isBlank(value.getCssUrl())) {
      validationResult.addViolation(WebCustomizationDomainError.emptyCssAndJsUrlsError());
    }

    // The list of allowed ids is rebuilt on every call, and the app id is checked whether or not
    // the customization is enabled.
    List<Integer> appIds =
        WebApplication.getCustomizibleItems().stream()
            .map(WebApplication::getId)
            .collect(Collectors.toList());
    if (!appIds.contains(value.getAppId())) {
      validationResult.addViolation(WebCustomizationDomainError.invalidAppIdError(value.getAppId()));
    }

    // Both URLs are checked even after earlier violations, so one request can report several
    // errors.
    validateUrl(value.getCssUrl(), validationResult, WebCustomizationDomainError.Field.CSS);
    validateUrl(value.getJsUrl(), validationResult, WebCustomizationDomainError.Field.JS);
  }

  private void validateUrl(
      String url,
      DomainValidationResult.DomainValidationResultBuilder validationResult,
      WebCustomizationDomainError.Field field) {
    try {
      // Turns each exception into a violation tagged with the field; a blank URL throws nothing.
      validateUrl(url);
    } catch (MalformedURLException e) {
      validationResult.addViolation(WebCustomizationDomainError.invalidUrlError(url, field));
    } catch (TooLongUrlException e) {
      validationResult.addViolation(
          WebCustomizationDomainError.tooLongUrlError(url, field, MAX_URL_LEN));
    }
  }

  // Blank URLs are allowed; otherwise the URL must fit the length limit and parse.
  private void validateUrl(String url) throws MalformedURLException, TooLongUrlException {
    if (StrUtils.isBlank(url)) {
      return;
    }
    // Length is checked before parsing, so a 300-character URL gives only the too-long error and
    // never the invalid-format one.
    if (url.length() > MAX_URL_LEN) {
      throw new TooLongUrlException();
    }
    // The URL is built only to trigger a MalformedURLException; the object itself is discarded.
    new URL(url);
  }

  /**
   * A private checked exception that only carries the length failure between the two validateUrl
   * overloads.
   */
  private static class TooLongUrlException extends Exception {
    private static final long serialVersionUID = 7741756068041938057L;
  }
}
