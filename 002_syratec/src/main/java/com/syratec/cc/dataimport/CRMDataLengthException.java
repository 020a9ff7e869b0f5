/*
 * Reports a record whose converted field values add up to more characters than allowed, and keeps
 * both numbers for callers as well as putting them in the message.
 */
package com.syratec.cc.dataimport;

import java.text.MessageFormat;

/**
 * The values of a record are longer in all than a contact record can keep.
 */
public final class CRMDataLengthException extends CRMRecordValidateException {
    private static final long serialVersionUID = 1L;

    private static final String TEXT_RECORD_IS_TOO_LONG = "Record data length {0} exceeds the limit of {1} characters";

    private final int crmDataLength;
    private final int crmDataLengthLimit;

    CRMDataLengthException(int lineNumber, int crmDataLength, int crmDataLengthLimit) {
        // MessageFormat groups numbers by locale, so 70000 may appear as 70,000 in the text while
        // the getters return plain ints.
        super(lineNumber, MessageFormat.format(TEXT_RECORD_IS_TOO_LONG, crmDataLength, crmDataLengthLimit));
        this.crmDataLength = crmDataLength;
        this.crmDataLengthLimit = crmDataLengthLimit;
    }

    public int getCrmDataLength() {
        return crmDataLength;
    }

    public int getCrmDataLengthLimit() {
        return crmDataLengthLimit;
    }
}
