/*
 * Checked exception the grammars throw when DTMF input fails a format, checksum or range check.
 */
package com.syratec.ivr.common.speechreco;

public class DtmfParseException extends Exception {
    public DtmfParseException(String message) {
        super(message);
    }

    public DtmfParseException(String message, Throwable cause) {
        super(message, cause);
    }
}
