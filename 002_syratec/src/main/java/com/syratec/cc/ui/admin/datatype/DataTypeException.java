/*
 * Signals a model error raised while editing data types, optionally with a message.
 */
package com.syratec.cc.ui.admin.datatype;

import com.syratec.ui.mvc.ModelException;

public class DataTypeException extends ModelException {

	public DataTypeException(String message) {
		super(message);
	}

	public DataTypeException() {
	}
}
