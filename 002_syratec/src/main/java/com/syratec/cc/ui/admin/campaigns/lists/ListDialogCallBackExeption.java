/*
 * Checked exception for failures of the list dialog callback, such as timeouts, cancelled or
 * failed requests and exhausted retries.
 */
package com.syratec.cc.ui.admin.campaigns.lists;

public class ListDialogCallBackExeption extends Exception {
    protected ListDialogCallBackExeption(String message, Throwable cause) {
        super(message, cause);
    }

    protected ListDialogCallBackExeption(String message) {
        super(message);
    }

    protected ListDialogCallBackExeption(Throwable cause) {
        super(cause);
    }
}
