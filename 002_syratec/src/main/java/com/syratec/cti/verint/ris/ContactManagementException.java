/*
 * Checked exception thrown by ContactManagement.sendRequest, with constructors for a message, a
 * cause, or both.
 */
package com.syratec.cti.verint.ris;

public class ContactManagementException extends Exception {

    public ContactManagementException(String msg) {
        super(msg);
    }

    public ContactManagementException(Throwable th) {
        super(th);
    }

    public ContactManagementException(String msg, Throwable th) {
        super(msg, th);
    }
}
