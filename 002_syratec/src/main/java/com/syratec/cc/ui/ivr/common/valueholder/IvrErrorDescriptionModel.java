/*
 * Keeps an error description as a plain String constant for the shared value-holder model,
 * converting it to and from a STRING Value.
 */
package com.syratec.cc.ui.ivr.common.valueholder;

import com.syratec.cc.ui.ivr.common.IVRUIUtils;
import com.syratec.cc.ui.ivr.common.TextToValueConversionException;
import com.syratec.cc.ui.ivr.variable.IVRVariable;
import com.syratec.ivr.variables.Type;
import com.syratec.ivr.variables.Value;
import com.syratec.ivr.variables.ValueHolder;

import java.util.Collection;

public class IvrErrorDescriptionModel extends AbstractValueHolderModel{
	
	private String description = "";
	
	public IvrErrorDescriptionModel(ValueHolder valueHolder, Collection<IVRVariable> variables) {
		super(variables);
		// The field initializer runs before this call, so description stays empty when the loaded
		// constant is null.
		load(valueHolder);
	}

	
	
	@Override
	protected void loadValue(Value value) {
		if (value != null) {
			description = value.convertToString();
		}
	}
	
	@Override
	protected Value createValue() throws TextToValueConversionException {		
		return IVRUIUtils.createValue(description, Type.STRING);
	}

	
	
	public String getDescription() {
		return description;
	}
	
	public void setDescription(String description) {
		this.description = description;
	}
}
