/*
 * Model error used when no function is chosen. It is shown on the function combo box.
 */
package com.syratec.cc.ui.ivr.common.operation;

import com.syratec.ui.mvc.ModelException;

public class FunctionNotSpecifiedException extends ModelException {
	public FunctionNotSpecifiedException(String message) {
		super(message);
	}
}
