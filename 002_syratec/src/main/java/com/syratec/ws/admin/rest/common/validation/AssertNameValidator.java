/*
 * Validates object names by delegating to an injected ObjectNameValidator and mapping each
 * exception it throws to a validation error code. The annotation captured in initialize supplies
 * the canBeEmpty flag, so initialize must run before isValid. Null names are valid without calling
 * the delegate.
 */
package com.syratec.ws.admin.rest.common.validation;

import com.syratec.junit.connect.NotTested;
import com.syratec.junit.connect.Tested;
import com.syratec.validators.ObjectNameValidator;
import com.syratec.validators.exceptions.EmptyValueException;
import com.syratec.validators.exceptions.InvalidCharactersException;
import com.syratec.validators.exceptions.InvalidValueLengthException;
import com.syratec.ws.admin.rest.common.api.model.error.RValidationErrorCode;

import javax.inject.Provider;
import javax.validation.ConstraintValidator;
import javax.validation.ConstraintValidatorContext;

import lombok.NonNull;
import lombok.RequiredArgsConstructor;

@Tested
@RequiredArgsConstructor
public class AssertNameValidator implements ConstraintValidator<AssertNameValid, String> {
  /**
   * A Provider rather than a single delegate; get() is called on every isValid call to obtain the
   * ObjectNameValidator.
   */
  @NonNull private final Provider<ObjectNameValidator> objectNameValidator;
  private AssertNameValid assertNameValid;

  @Override
  @NotTested
  public void initialize(AssertNameValid assertNameValid) {
    this.assertNameValid = assertNameValid;
  }

  @Override
  public boolean isValid(String name, ConstraintValidatorContext context) {
    if (name == null) {
      return true;
    }
    boolean valid = true;
    try {
      // Exceptions other than the three caught below propagate out of isValid.
      objectNameValidator.get().validate(name);
    } catch (InvalidCharactersException e) {
      valid = false;
      ConstraintViolationUtils.addErrorToFieldValidator(context,
          RValidationErrorCode.INVALID_CHARACTERS_1
              .paramValuesInOrder(e.getInvalidCharsStr())
              .rejectedValue(name));
    } catch (EmptyValueException e) {
      // An empty name passes silently when the annotation allows empty values; otherwise it is
      // reported as MUST_NOT_BE_EMPTY.
      if (!assertNameValid.canBeEmpty()) {
        ConstraintViolationUtils.addErrorToFieldValidator(context,
            RValidationErrorCode.MUST_NOT_BE_EMPTY);
        valid = false;
      }
    } catch (InvalidValueLengthException e) {
      valid = false;
      // The exception's maximum length becomes the message parameter, and the whole name is the
      // rejected value.
      ConstraintViolationUtils.addErrorToFieldValidator(context,
          RValidationErrorCode.MAX_1.paramValuesInOrder(e.getMaxLength()).rejectedValue(name));
    }
    return valid;
  }
}
