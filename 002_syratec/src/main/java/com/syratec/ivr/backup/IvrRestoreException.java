/*
 * Checked exception for restore failures, carrying an optional message and cause.
 */
package com.syratec.ivr.backup;

public class IvrRestoreException extends Exception {
    public IvrRestoreException() {
    }

    public IvrRestoreException(String msg) {
        super(msg);
    }

    public IvrRestoreException(String msg, Throwable t) {
        super(msg, t);
    }
}
