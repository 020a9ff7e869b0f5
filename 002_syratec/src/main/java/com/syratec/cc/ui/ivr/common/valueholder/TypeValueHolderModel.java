/*
 * Models an IVR module error code that is either a chosen error constant or a variable of the
 * given Type. A loaded value is parsed as an integer code and mapped to SUCCESS, a predefined
 * custom error, or a new user error for that code; createValue writes the code back as text
 * converted to the type. The constructor must call load before initConstantValues, because the
 * choice list appends the loaded constant when it is not one of the predefined errors.
 */
package com.syratec.cc.ui.ivr.common.valueholder;

import com.syratec.cc.ui.ivr.common.IVRUIUtils;
import com.syratec.cc.ui.ivr.common.TextToValueConversionException;
import com.syratec.cc.ui.ivr.variable.IVRVariable;
import com.syratec.ivr.common.IvrModuleCustomError;
import com.syratec.ivr.common.IvrModuleError;
import com.syratec.ivr.common.IvrModuleSystemError;
import com.syratec.ivr.common.IvrModuleUserError;
import com.syratec.ivr.variables.Type;
import com.syratec.ivr.variables.Value;
import com.syratec.ivr.variables.ValueHolder;
import com.syratec.util.Logger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class TypeValueHolderModel extends AbstractValueHolderModel{

	private static final Logger LOG = new Logger(TypeValueHolderModel.class);
	
	private final Type type;
	
	private IvrModuleError constant;
	private IvrModuleError [] constantValues;
	
	
	public TypeValueHolderModel(ValueHolder valueHolder, Type type, Collection<IVRVariable> variables) {
		super(variables);
		this.type = type;
		load(valueHolder);
		initConstantValues();
	}
	
	public void setConstant(IvrModuleError constant) {
		this.constant = constant;
	}

	public IvrModuleError getConstant() {
		return constant;
	}
	
	public IvrModuleError[] getConstantValues() {
		return constantValues;
	}
	
	@Override
	protected void loadValue(Value value) {
		// With no stored value the constant defaults to SUCCESS.
		constant = (value == null) ? IvrModuleSystemError.SUCCESS : 
			getIvrModuleErrorByValue(value);
	}

	/**
	 * Example: the text "7" becomes a user error with code 7; if SUCCESS or a custom error has
	 * code 7, that predefined error replaces it, otherwise the user error is kept.
	 */
	private IvrModuleError getIvrModuleErrorByValue(Value value) {
		IvrModuleError customValue = getCustomIvrModuleErrorByValue(value);
		IvrModuleError predefinedValue = getPredefinedByErrorCode(customValue.getErrorCode());
		return (predefinedValue != null) ? predefinedValue : customValue;
	}

	private IvrModuleError getCustomIvrModuleErrorByValue(Value value) {
		try{
			String errorValue = value.convertToString();
			int code = Integer.parseInt(errorValue);
			return new IvrModuleUserError(code, errorValue);
		} catch (NumberFormatException e) {
			LOG.warn("Failed to parse custom error: " + constant,e);
			// Unparsable text, such as "abc", falls back to SUCCESS, which the predefined lookup
			// then returns unchanged.
			return IvrModuleSystemError.SUCCESS;
		}
	}

	private static IvrModuleError getPredefinedByErrorCode(int code) {
		if(code == IvrModuleSystemError.SUCCESS.getErrorCode()) {
			return IvrModuleSystemError.SUCCESS;
		} else {
			return IvrModuleCustomError.getIvrModuleCustomError(code);
		}
	
	}
	
	@Override
	protected Value createValue() throws TextToValueConversionException {		
		return IVRUIUtils.createValue(String.valueOf(constant.getErrorCode()), type);

	}
	
	private void initConstantValues() {
		List<IvrModuleError> errors = new ArrayList<IvrModuleError>();
		errors.add(IvrModuleSystemError.SUCCESS);
		for (IvrModuleCustomError error: IvrModuleCustomError.values()) {	
			errors.add(error);
		}
		// Keeps a loaded user error that matches no predefined error selectable, placing it after
		// SUCCESS and the custom errors.
		if (!errors.contains(constant)){
			errors.add(constant);
		}
		constantValues = errors.toArray(new IvrModuleError[errors.size()]);
	}

}
