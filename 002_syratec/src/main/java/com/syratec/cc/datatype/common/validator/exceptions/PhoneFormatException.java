package com.syratec.cc.datatype.common.validator.exceptions;

import com.syratec.cc.interfaces.PhoneUtils;

/**
 * The value is not a phone number of the expected number format.
 */
public class PhoneFormatException extends ValidateException {
    private static final long serialVersionUID = 1L;

    private final PhoneUtils.NumberFormat nf;

    /**
     * nf is kept so the caller can describe the expected format; the digit check itself does not
     * use it.
     */
    public PhoneFormatException(Object value, PhoneUtils.NumberFormat nf) {
        super("Invalid phone number", value);
        this.nf = nf;
    }

    /** The number format the value was checked against. */
    public PhoneUtils.NumberFormat getNf() {
        return nf;
    }
}
