/*
 * Record-level error raised when no field of a record is valid. It wraps the underlying record
 * error.
 */
package com.syratec.cc.dataimport;

import java.text.MessageFormat;

public final class NoValidFieldsException extends CRMRecordValidateException {

    private static final String TEXT_RECORDS_HAS_NO_VALID_FIELDS = "Record has no valid fields. {0}";

    NoValidFieldsException(int lineNumber, CRMRecordValidateException cause) {
        // A cause message "Record is empty" gives "Record has no valid fields. Record is empty".
        super(lineNumber, MessageFormat.format(TEXT_RECORDS_HAS_NO_VALID_FIELDS, cause.getMessage()), cause);
    }

    @Override
    public CRMRecordValidateException getCause() {
        return (CRMRecordValidateException) super.getCause();
    }



}
