/*
 * Model exception for a missing variable; constructors without a message fall back to
 * MessageConstants.MSG_VARIABLE_NOT_SPECIFIED, and either form can be tied to a model.
 */
package com.syratec.cc.ui.ivr.common;

import com.syratec.constants.client.admin.MessageConstants;
import com.syratec.ui.mvc.Model;
import com.syratec.ui.mvc.ModelException;

public class VariableNotSpecifiedException extends ModelException
{
	public VariableNotSpecifiedException()
	{
		this(MessageConstants.MSG_VARIABLE_NOT_SPECIFIED);
	}

	public VariableNotSpecifiedException(String message)
	{
		super(message);
	}

	public VariableNotSpecifiedException(Model model)
	{
		super(MessageConstants.MSG_VARIABLE_NOT_SPECIFIED, model);
	}

	public VariableNotSpecifiedException(String message, Model model)
	{
		super(message, model);
	}
}
