/*
 * Checked exception for CTI session failures, built from a message, a cause, or both.
 */
package com.syratec.nice.cti;

public final class CtiSessionException extends Exception {

	public CtiSessionException(String message) {
		super(message);
	}

	public CtiSessionException(Throwable cause) {
		super(cause);
	}

	public CtiSessionException(String message, Throwable cause) {
		super(message, cause);
	}
}
