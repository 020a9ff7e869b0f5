package com.syratec.cc.datatype.common.validator;

import com.syratec.cc.datatype.common.validator.exceptions.NumberDigitsAfterException;
import com.syratec.cc.datatype.common.validator.exceptions.NumberDigitsBeforeException;
import com.syratec.cc.datatype.common.validator.exceptions.ValidateException;
import com.syratec.helper.Validator;

import java.math.BigDecimal;

/**
 * Checks that a number fits a precision (all digits) and a scale (digits after the decimal point).
 */
public class NumberValidator implements Validator<Double, ValidateException> {

    private final Integer precision;
    private final Integer scale;

    /**
     * @param precision the most digits in all, or null for no limit
     * @param scale the most digits after the decimal point, or null for no limit
     */
    public NumberValidator(Integer precision, Integer scale) {
        this.precision = precision;
        this.scale = scale;
    }

    @Override
    public void validate(Double value) throws ValidateException {
        if (value == null) {
            return;
        }
        // stripTrailingZeros makes 1.50 count one digit after the point, and abs keeps the sign
        // out of the count. For 12.345 this gives 3 digits after and 5 minus 3 = 2 before.
        BigDecimal number = BigDecimal.valueOf(value).stripTrailingZeros().abs();
        int digitsAfter = Math.max(number.scale(), 0);
        int digitsBefore = Math.max(number.precision() - number.scale(), 0);
        // Zero would otherwise count as one digit before the point, so any value below 1 counts
        // none.
        if (number.compareTo(BigDecimal.ONE) < 0) {
            digitsBefore = 0;
        }
        // A null scale puts no limit on the digits after the point.
        int allowedAfter = scale == null ? Integer.MAX_VALUE : scale;
        if (digitsAfter > allowedAfter) {
            throw new NumberDigitsAfterException(value, allowedAfter);
        }
        if (precision != null) {
            // The digits before the point are what precision leaves over, e.g. precision 5 and
            // scale 2 allow 3. With no scale, all of precision may be used.
            int allowedBefore = precision - (scale == null ? 0 : scale);
            if (digitsBefore > allowedBefore) {
                throw new NumberDigitsBeforeException(value, allowedBefore);
            }
        }
    }
}
