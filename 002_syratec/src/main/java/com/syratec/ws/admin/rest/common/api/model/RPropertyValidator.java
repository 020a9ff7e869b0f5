/*
 * Static range checks for use inside bean-validation validators. A null value passes, and so does
 * a value within the inclusive bounds. Anything else records a MUST_BE_IN_RANGE_2 error at the
 * property's path on the validation context and returns false.
 */
package com.syratec.ws.admin.rest.common.api.model;

import com.syratec.util.Pair;
import com.syratec.ws.admin.rest.common.api.model.error.RValidationErrorCode;
import com.syratec.ws.admin.rest.common.validation.ConstraintViolationUtils;

import javax.validation.ConstraintValidatorContext;

import lombok.NonNull;
import lombok.extern.slf4j.Slf4j;

@Slf4j
public class RPropertyValidator {
    private RPropertyValidator() {}

    public static boolean validateIntegerRange(@NonNull IRestProperty restProperty, Integer value, @NonNull  Integer minAllowed, @NonNull Integer maxAllowed, ConstraintValidatorContext context) {
        if (value == null)
            return true;
        // Both ends are inclusive. With bounds 1 and 10, the values 1 and 10 pass, while 0 fails
        // and reports 1 and 10 as parameters and 0 as the rejected value.
        if (value >= minAllowed && value <= maxAllowed)
            return true;

        ConstraintViolationUtils.addErrorToClassValidator(restProperty.getPath(), context,
                RValidationErrorCode.MUST_BE_IN_RANGE_2.paramValuesInOrder(minAllowed, maxAllowed).rejectedValue(value));
        return false;
    }

    public interface ValidRange {
        Pair<Integer, Integer> getValidRange();
    }

    public static boolean validateIntegerRange(@NonNull IRestProperty restProperty, Integer value,
                                               @NonNull ValidRange validRange, @NonNull ConstraintValidatorContext context) {
        Pair<Integer, Integer> range = validRange.getValidRange();
        // The pair's first element is the minimum and its second is the maximum.
        return validateIntegerRange(restProperty, value, range.first, range.second, context);
    }
}
