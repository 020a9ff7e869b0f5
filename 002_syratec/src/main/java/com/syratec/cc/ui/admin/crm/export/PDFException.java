/*
 * Checked exception for PDF export failures, with an optional message, cause, or pattern formatted
 * by MessageFormat.
 */
package com.syratec.cc.ui.admin.crm.export;

import java.text.MessageFormat;

public class PDFException extends Exception {

    private static final long serialVersionUID = 1L;

    public PDFException() {
    }

    public PDFException(String message) {
        super(message);
    }

    public PDFException(String message, Object[] args) {
        // For example, a message of "row {0}" with args [3] becomes "row 3".
        this(format(message, args));
    }

    public PDFException(Throwable cause) {
        super(cause);
    }

    public PDFException(String message, Throwable cause) {
        super(message, cause);
    }


    protected static String format(String s, Object[] args) {
        return MessageFormat.format(s, args);
    }

}
