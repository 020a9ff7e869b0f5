package com.syratec.ws.admin.rest.dnc.domain;

import com.syratec.cc.interfaces.PhoneUtils;

import java.util.Objects;

import javax.inject.Singleton;

@Singleton
public class PhoneNumberDomainValidator {
    // valid only if the number passes validation and is already in its digits-only form
    boolean isValidNumber(String number, PhoneUtils.NumberFormat numberFormat) {
        // A number needing digit filtering fails even if valid after filtering, letting callers
        // treat it as fixable.
        return PhoneUtils.Dnis.isValid(number, numberFormat) &&
                Objects.equals(PhoneUtils.Dnis.filterDigitsOnly(number, numberFormat), number);
    }
}
