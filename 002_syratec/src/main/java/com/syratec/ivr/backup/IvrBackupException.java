/*
 * Checked exception for backup failures, carrying an optional message and cause.
 */
package com.syratec.ivr.backup;

public class IvrBackupException extends Exception {
    public IvrBackupException() {
    }

    public IvrBackupException(String msg) {
        super(msg);
    }

    public IvrBackupException(String msg, Throwable t) {
        super(msg, t);
    }
}
