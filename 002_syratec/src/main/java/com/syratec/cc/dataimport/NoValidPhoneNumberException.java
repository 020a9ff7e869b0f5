/*
 * Record-level error for a record none of whose phone numbers is valid; only this package
 * constructs it.
 */
package com.syratec.cc.dataimport;

public final class NoValidPhoneNumberException extends CRMRecordValidateException {

    private static final String TEXT_RECORDS_HAS_NO_VALID_PHONE_NUMBER = "Record has no valid phone number";

    NoValidPhoneNumberException(int lineNumber) {
        super(lineNumber, TEXT_RECORDS_HAS_NO_VALID_PHONE_NUMBER);
    }
}
