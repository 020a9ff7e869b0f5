/*
 * Record-level error for a disposition value that is not recognised.
 */
package com.syratec.cc.dataimport;

import java.text.MessageFormat;

public final class InvalidDispositionException extends CRMRecordValidateException {

    private static final String TEXT_UNKNOWN_DISPOSITION = "Unknown disposition \"{0}\"";

    private final String disposition;

    /**
     * The raw disposition text is kept so callers can read it back separately from the formatted
     * message.
     */
    InvalidDispositionException(int lineNumber, String disposition) {
        super(lineNumber, MessageFormat.format(TEXT_UNKNOWN_DISPOSITION, disposition));
        this.disposition = disposition;
    }

    public String getDisposition() {
        return disposition;
    }
}
