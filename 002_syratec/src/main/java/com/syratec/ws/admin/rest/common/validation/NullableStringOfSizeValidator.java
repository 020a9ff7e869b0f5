/*
 * Validates an optional string against a length range and a blank rule read from its constraint
 * annotation, which initialize stores before isValid runs. Null always passes, and each failure
 * adds one field-level error and returns false.
 */
package com.syratec.ws.admin.rest.common.validation;

import com.syratec.ws.admin.rest.common.api.model.error.RValidationErrorCode;

import javax.validation.ConstraintValidator;
import javax.validation.ConstraintValidatorContext;

import org.apache.commons.lang.StringUtils;

public class NullableStringOfSizeValidator implements ConstraintValidator<NullableStringOfSize, String> {

  private NullableStringOfSize parameters;

  @Override
  public void initialize(NullableStringOfSize parameters) {
    this.parameters = parameters;
  }

  @Override
  public boolean isValid(String value, ConstraintValidatorContext constraintContext) {
    if (value == null) {
      return true;
    }
    // Empty strings are checked on their own, so they fail only when min is above zero, and report
    // MUST_NOT_BE_EMPTY rather than a length error.
    if (value.isEmpty()) {
      return validateEmptyString(constraintContext);
    }
    // Whitespace-only text such as "   " fails here when blanks are disallowed, even if its length
    // fits the range.
    if (!parameters.canBeBlank() && StringUtils.isBlank(value)) {
      ConstraintViolationUtils.addErrorToFieldValidator(constraintContext, RValidationErrorCode.MUST_NOT_BE_EMPTY);
      return false;
    }
    // Both bounds are inclusive: with min 2 and max 5, "ab" and "abcde" pass, but "a" fails.
    if (value.length() < parameters.min() || value.length() > parameters.max()) {
      ConstraintViolationUtils.addErrorToFieldValidator(
          constraintContext,
          RValidationErrorCode.LENGTH_2.paramValuesInOrder(parameters.min(), parameters.max()));
      return false;
    }
    return true;
  }

  private boolean validateEmptyString(ConstraintValidatorContext constraintContext) {
    if (parameters.min() > 0) {
      ConstraintViolationUtils.addErrorToFieldValidator(constraintContext, RValidationErrorCode.MUST_NOT_BE_EMPTY);
      return false;
    } else {
      return true;
    }
  }
}
