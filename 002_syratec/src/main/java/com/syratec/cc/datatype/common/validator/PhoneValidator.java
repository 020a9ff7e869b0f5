package com.syratec.cc.datatype.common.validator;

import com.syratec.cc.datatype.common.validator.exceptions.PhoneFormatException;
import com.syratec.cc.datatype.common.validator.exceptions.ValidateException;
import com.syratec.cc.interfaces.PhoneUtils;
import com.syratec.helper.Validator;

import java.util.regex.Pattern;

/**
 * Checks that a text is a phone number: digits, with an optional leading '+', after the usual
 * separators (spaces, dashes, dots, parentheses) are left out.
 */
public class PhoneValidator implements Validator<String, ValidateException> {

    /**
     * The '+' is allowed only at the start and does not count toward the 3 to 20 digits.
     */
    private static final Pattern NUMBER = Pattern.compile("\\+?\\d{3,20}");
    private static final Pattern SEPARATORS = Pattern.compile("[\\s\\-.()]");

    private final PhoneUtils.NumberFormat nf;

    public PhoneValidator(PhoneUtils.NumberFormat nf) {
        this.nf = nf;
    }

    @Override
    public void validate(String value) throws ValidateException {
        // Separators are removed before matching, so "+1 (555) 123-4567" is checked as
        // "+15551234567". A null value is rejected.
        if (value == null || !NUMBER.matcher(SEPARATORS.matcher(value).replaceAll("")).matches()) {
            throw new PhoneFormatException(value, nf);
        }
    }
}
