/*
 * Holds the editing state for one IVR value that is either a typed constant or a reference to a
 * named variable, and turns that state back into a ValueHolder. Subclasses own the constant part:
 * load fills the shared fields from an existing ValueHolder and passes the constant to loadValue,
 * while createValueHolder asks createValue for the constant and combines it with the selected
 * variable name and mode. Setters notify listeners only on a real change, but load writes fields
 * directly without notifying, so subclasses call it from their constructors.
 */
package com.syratec.cc.ui.ivr.common.valueholder;

import com.syratec.cc.ui.ivr.common.IVRUIUtils;
import com.syratec.cc.ui.ivr.common.TextToValueConversionException;
import com.syratec.cc.ui.ivr.common.VariableNotSpecifiedException;
import com.syratec.cc.ui.ivr.variable.IVRVariable;
import com.syratec.ivr.variables.Value;
import com.syratec.ivr.variables.ValueHolder;
import com.syratec.ui.mvc.AbstractModel;
import com.syratec.util.Logger;

import java.util.Collection;

public abstract class AbstractValueHolderModel extends AbstractModel {

	private static final Logger LOG = new Logger(AbstractValueHolderModel.class);
	
	private final Collection<IVRVariable> variables;
	
	private boolean isEnabled;
	private boolean isVariable;
	
	private IVRVariable variable;
	
	protected AbstractValueHolderModel(Collection<IVRVariable> variables) {
		LOG.entering("<init>", variables);
		this.variables = variables;
		this.isEnabled = true;
	}

	public void setEnabled(boolean isEnabled) {
		// The change check keeps a redundant set, such as a widget echoing the model's own value
		// back, from notifying listeners again.
		if (this.isEnabled != isEnabled) {
			this.isEnabled = isEnabled;
			notifyListeners();
		}
	}
	
	public boolean isEnabled() {
		return isEnabled;
	}

	public void setVariable(boolean isVariable) {
		if (this.isVariable != isVariable) {
			this.isVariable = isVariable;
			notifyListeners();
		}
	}
	
	public boolean isVariable() {
		return isVariable;
	}

	public void setVariable(IVRVariable variable) {
		if (this.variable != variable) {
			this.variable = variable;
			notifyListeners();
		}
	}
	
	public IVRVariable getVariable() {
		return variable;
	}
	
	public Collection<IVRVariable> getAvailableVariables() {
		return variables;
	}
	
	public ValueHolder createValueHolder() throws VariableNotSpecifiedException, TextToValueConversionException {
		LOG.entering("createValueHolder");
		
		String variableName;
		
		// A missing variable or a bad constant is an error only for the side that is active:
		// enabled and in variable mode for the variable, enabled and in constant mode for the
		// constant. For example, a disabled model with no variable and unparsable constant text
		// still yields a ValueHolder with a null value, a null name and the stored mode flag.
		if (variable == null) {
			if (isEnabled && isVariable) {
				throw new VariableNotSpecifiedException(this);
			}
			variableName = null;
		} else {
			variableName = variable.getName();
		}
		
		Value value;
		
		try {
			value = createValue();
		} catch (TextToValueConversionException ex) {
			if (isEnabled && !isVariable) {
				// The exception is rethrown with this model attached, so the panel controller's
				// handler can match it to this editor.
				throw new TextToValueConversionException(ex.getMessage(), this);
			}
			value = null;
		}
		
		return new ValueHolder(value, variableName, isVariable);
	}

	protected void load(ValueHolder valueHolder) {
		LOG.entering("load", valueHolder);

		// The name is resolved against the available variables, so a name that is not among them
		// leaves the variable unset.
		variable = IVRUIUtils.findVariable(variables, valueHolder.getVariableName());
		isVariable = valueHolder.isVariableSelected();
		loadValue(valueHolder.getConstantValue());
	}
	
	protected abstract void loadValue(Value value);
	
	protected abstract Value createValue() throws TextToValueConversionException;
}
