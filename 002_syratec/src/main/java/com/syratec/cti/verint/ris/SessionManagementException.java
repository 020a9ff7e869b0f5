/*
 * Checked exception thrown by SessionManagement.sendRequest; it can carry a message, a cause, or
 * both.
 */
package com.syratec.cti.verint.ris;

public class SessionManagementException extends Exception {

	public SessionManagementException(String message) {
    	super(message);
	}

    public SessionManagementException(Throwable cause) {
    	super(cause);
	}

    public SessionManagementException(String message, Throwable cause) {
    	super(message, cause);
	}
}
