/*
 * Record-level error for a record lacking any phone number; only this package constructs it.
 */
package com.syratec.cc.dataimport;

public final class MissedPhoneNumberException extends CRMRecordValidateException {

    private static final String TEXT_RECORD_HAS_NO_NUMBER = "Record must have at least one phone number";

    MissedPhoneNumberException(int lineNumber) {
        super(lineNumber, TEXT_RECORD_HAS_NO_NUMBER);
    }
}
