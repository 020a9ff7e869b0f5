package com.syratec.ivr.variables;

/**
 * An operation on IVR values failed: wrong argument types or count, or a value that cannot be
 * converted.
 */
public class OperationException extends VariableException {

	private static final long serialVersionUID = 1L;

	public OperationException(String message) {
		super(message);
	}

	/**
	 * Keeps the failure that made the operation fail as the cause.
	 */
	public OperationException(String message, Throwable cause) {
		super(message, cause);
	}
}
