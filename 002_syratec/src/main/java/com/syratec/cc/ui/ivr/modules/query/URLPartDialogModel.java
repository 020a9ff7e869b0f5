/*
 * Specializes ValueVariableDialogModel for URL parts, where param holds the part's comment and
 * variable mode copies the chosen variable's description into it. createNewValue checks the
 * mode-specific input and builds a RequestParameter from param and a ValueHolder.
 */
package com.syratec.cc.ui.ivr.modules.query;

import com.syratec.cc.ui.ivr.variable.IVRVariable;
import com.syratec.ivr.variables.StringValue;
import com.syratec.ivr.variables.ValueHolder;
import com.syratec.ivr.variables.VariablesHolder;
import com.syratec.ui.mvc.ModelException;
import com.syratec.util.Logger;

import java.util.Collection;

public class URLPartDialogModel extends ValueVariableDialogModel {
	private static final Logger LOG = new Logger(URLPartDialogModel.class);

	public URLPartDialogModel(VariablesHolder varHolder, Collection<String> existedVars, RequestParameter value) {
		super(varHolder, existedVars, value);
		setParam(value.getName());
	}

	@Override
	protected RequestParameter createNewValue() throws ModelException {
		LOG.entering("createNewValue", new Object[0]);
		RequestParameter parameter;
		// An empty param is allowed here; only the input for the active mode is required.
		if (isVariable && variable == null) {
			throw new EmptyParamVariableException();
		}
		if (!isVariable && "".equals(constant)) {
			throw new EmptyParamValueException();
		}
		ValueHolder valueHolder = isVariable ?
				new ValueHolder(variable.getName()) :
				new ValueHolder(new StringValue(false, constant));
		parameter = new RequestParameter(param, valueHolder);
		return parameter;
	}

	@Override
	public void setVariable(IVRVariable variable) {
		LOG.entering("setVariable", new Object[0]);
		// Picking a variable always forces variable mode. The comment is replaced with the
		// description only if variable mode was already on.
		if (variable.equals(this.variable)) {
			return;
		}
		this.variable = variable;
		if (isVariable) {
			setParam(variable.getDescription());
		}
		isVariable = true;
		notifyListeners();
	}

	@Override
	public void setParam(String param) {
		LOG.entering("setParam", new Object[0]);
		// Equal text is a no-op, which stops the dialog's document listener from triggering
		// endless notifications.
		if (this.param.equals(param)) {
			return;
		}
		this.param = param;
		notifyListeners();
	}

	@Override
	public void setVariable(boolean selected) {
		LOG.entering("setVariable", new Object[0]);
		if (isVariable == selected) {
			return;
		}
		isVariable = selected;
		// Switching modes falls back to the first variable when none is chosen yet. Variable mode
		// copies its description into param, and constant mode clears param to "".
		if (variable == null) {
			variable = getFirstVariable();
		}
		if (selected) {
			setParam(variable.getDescription());
		} else {
			setParam("");
		}
		notifyListeners();
	}
}
