/*
 * Checked exception for TXT export failures, with an optional message, cause, or pattern formatted
 * by MessageFormat.
 */
package com.syratec.cc.ui.admin.crm.export;

import java.text.MessageFormat;

public class TXTException extends Exception {

    private static final long serialVersionUID = 1L;

    public TXTException() {
    }

    public TXTException(String message) {
        super(message);
    }

    public TXTException(String message, Object[] args) {
        // For example, a message of "column {0}" with args ["Name"] becomes "column Name".
        this(format(message, args));
    }

    public TXTException(Throwable cause) {
        super(cause);
    }

    public TXTException(String message, Throwable cause) {
        super(message, cause);
    }


    protected static String format(String s, Object[] args) {
        return MessageFormat.format(s, args);
    }

}
