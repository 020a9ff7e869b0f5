/*
 * Record-level error raised for a record with no content; only this package can create it.
 */
package com.syratec.cc.dataimport;

public final class EmptyRecordException extends CRMRecordValidateException {

    private static final String TEXT_RECORD_IS_EMPTY = "Record is empty";

    EmptyRecordException(int lineNumber) {
        super(lineNumber, TEXT_RECORD_IS_EMPTY);
    }
}
