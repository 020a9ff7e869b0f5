/*
 * Checked exception that carries a W2CResultCode and its format arguments; getMessage builds the
 * text from the code's description, and getArguments returns a copy.
 */
package com.syratec.ws.web2campaign;

public class W2CException extends Exception {

	private static final long serialVersionUID = 1L;
	
	private W2CResultCode errorCode;
	private Object[] arguments = null;

	public W2CException(W2CResultCode errorCode, Object... arguments) {
		this.errorCode = errorCode;
		this.arguments = arguments;
	}
	
	@Override
	public String getMessage() {
		return errorCode.getDescription(arguments);
	}

	public W2CResultCode getErrorCode() {
		return errorCode;
	}

	public Object[] getArguments() {
		return copyOf(arguments);
	}

	/**
	 * A null array yields an empty array instead of null.
	 */
	private static Object[] copyOf(Object[] array) {
		if (array == null) {
			return new Object[0];
		}
		Object[] result = new Object[array.length];
		System.arraycopy(array, 0, result, 0, array.length);
		return result;
	}
}
