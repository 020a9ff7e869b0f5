/*
 * Signals that an error code lies outside the range ErrorCodeValue accepts, and offers the usual
 * message and cause constructors.
 */
package com.syratec.ivr.variables;

public class ErrorCodeOutOfRangeException extends VariableException {

	public ErrorCodeOutOfRangeException(String message) {
		super(message);
	}

	public ErrorCodeOutOfRangeException(String message, Throwable cause) {
		super(message, cause);
	}

	public ErrorCodeOutOfRangeException(Throwable cause) {
		super(cause);
	}

}
