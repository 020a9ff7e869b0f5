/*
 * Model for editing one speech-recognition grammar Property of the grammar held by an
 * InputDialogModel. The constructor keeps the passed property as the original, edits a copy, and
 * starts in VARIABLE mode when the grammar already maps the property's type to a variable name,
 * otherwise in CONSTANT mode. Setters touch only the copy, the mode and the variable name. save()
 * then writes the mapping into the grammar or removes it, and copies the enabled flag and value
 * back onto the original, so the original is unchanged until save() runs.
 */
package com.syratec.cc.ui.ivr.modules.input;

import com.syratec.cc.ui.ivr.common.IVRUIUtils;
import com.syratec.cc.ui.ivr.variable.IVRVariable;
import com.syratec.ivr.common.speechreco.BuiltinGrammar;
import com.syratec.ivr.common.speechreco.DoubleProperty;
import com.syratec.ivr.common.speechreco.IntProperty;
import com.syratec.ivr.common.speechreco.ListProperty;
import com.syratec.ivr.common.speechreco.MultiListProperty;
import com.syratec.ivr.common.speechreco.Property;
import com.syratec.ivr.common.speechreco.StringProperty;
import com.syratec.ivr.variables.Type;
import com.syratec.ui.mvc.AbstractDialogModel;
import com.syratec.ui.mvc.ModelException;
import com.syratec.util.Logger;

import java.util.EnumSet;
import java.util.List;

public class GrammarPropertyDialogModel extends AbstractDialogModel {
	private static final Logger LOG = new Logger(GrammarPropertyDialogModel.class);

	private InputDialogModel inputDialogModel;

	private PropertyValueType propertyValueType;
	private Property property;
	/**
	 * The caller's instance; save() writes into it, while all edits go to the copy held in
	 * property.
	 */
	private final Property originalProperty;
	/**
	 * Name of the grammar variable bound to this property type; null when the grammar has no
	 * mapping for it.
	 */
	private String propertyVariable;

	public GrammarPropertyDialogModel(InputDialogModel model, Property property) {
		LOG.info("GrammarPropertyDialogModel: " + property);

		this.inputDialogModel = model;

		originalProperty = property;
		this.property = property.copy();
		propertyVariable = model.getGrammar().getVariableForProperty(property.getType());

		if (propertyVariable != null) {
			propertyValueType = PropertyValueType.VARIABLE;
		}
		else {
			propertyValueType = PropertyValueType.CONSTANT;
		}
	}

	/**
	 * The value and enabled flag are copied back in both modes, so a constant value is kept on the
	 * original even while a variable mapping is in force.
	 */
	public void save() throws ModelException {
		if (propertyValueType == PropertyValueType.VARIABLE) {
			inputDialogModel.getGrammar().putVariableForProperty(property.getType(), propertyVariable);
		}

		if (propertyValueType == PropertyValueType.CONSTANT) {
			inputDialogModel.getGrammar().removeVariableForProperty(property.getType());
		}

		originalProperty.setEnabled(property.isEnabled());
		originalProperty.setValue(property.getValue());
	}

	public final PropertyValueType getPropertyValueType() {
		return propertyValueType;
	}

	public final void setPropertyValueType(PropertyValueType propertyValueType) {
		LOG.entering("setPropertyValueType", new Object[]{propertyValueType});
		if (this.propertyValueType == propertyValueType) {
			return;
		}
		this.propertyValueType = propertyValueType;
	}

	public void setPropertyActive(boolean isActive) {
		property.setEnabled(isActive);
	}

	public boolean getPropertyActive() {
		return property.isEnabled();
	}

	public final BuiltinGrammar.PropertyType getEditPropteryType() {
		return property.getType();
	}

	public final String getPropertyVariable() {
		return propertyVariable;
	}

	public final void setPropertyVariable(String propertyVariable) {
		LOG.entering("setPropertyVariable", new Object[]{propertyVariable});
		// The argument must be non-null because equals is called on it; an equal name returns
		// early and leaves the field as it is.
		if (propertyVariable.equals(this.propertyVariable)) {
			return;
		}

		this.propertyVariable = propertyVariable;
	}


	public Object getPropertyValue() {
		return property.getValue();
	}

	public Property getProperty() {
		return property;
	}

	public void setPropertyValue(Object value) {
		LOG.entering("setPropertyValue", new Object[]{value});

		// The current value must be non-null. An equal value returns before validation, so
		// re-setting the same value can never throw.
		if (property.getValue().equals(value)) {
			return;
		}

		// validate throws before the assignment, so a rejected value leaves the copy's value as it
		// was.
		validate(value);

		property.setValue(value);
	}

	/**
	 * Only STRING variables are offered, whatever the type of the edited property.
	 */
	public List<IVRVariable> getVariablesForEditedProperty() {
		return inputDialogModel.getVariables(EnumSet.of(Type.STRING));
	}

	/**
	 * Looks up the bound variable by its stored name in the input model's variable holder.
	 */
	public IVRVariable getVariable() {
		return IVRUIUtils.findVariable(inputDialogModel.getVariablesHolder(), propertyVariable);
	}

	/**
	 * LANGUAGE and TYPESALLOWED return false and every other listed type returns true; a type not
	 * listed here throws IllegalArgumentException.
	 */
	public boolean isVariableSupported() {
		switch (property.getType()) {
			case LANGUAGE:
				return false;
			case ENTRIES:
				return true;
			case TYPESALLOWED:
				return false;
			case Y:
				return true;
			case N:
				return true;
			case MINALLOWED:
				return true;
			case MAXALLOWED:
				return true;
			case MAXEXPECTED:
				return true;
			case MINEXPECTED:
				return true;
			case GRANULARITYALLOWED:
				return true;
			case GRANULARITYEXPECTED:
				return true;
			case LENGTH:
				return true;
			case MAXDECIMAL:
				return true;
			case MAXLENGTH:
				return true;
			case MINLENGTH:
				return true;
			case REFERENCEDATE:
				return true;
			case RULEID:
			case RULEREF:
			case VARIABLEID:
			case RULEID_DTMF:
			case RULEREF_DTMF:
			case VARIABLEID_DTMF:
				return true;
			default:
				throw new IllegalArgumentException("Unknown type: " + property.getType());
		}
	}

	/**
	 * Accepts String for StringProperty, Integer for IntProperty, Double for DoubleProperty,
	 * anything for MultiListProperty, and for ListProperty any instance of its first element's
	 * class; for example, a list whose first entry is a String rejects Integer 5. Any other
	 * combination is logged and throws IllegalArgumentException.
	 */
	private void validate(Object value) {
		if (property instanceof StringProperty && value instanceof String) {
			return;
		}
		else if (property instanceof IntProperty && value instanceof Integer) {
			return;
		}
		else if (property instanceof DoubleProperty && value instanceof Double) {
			return;
		}
		else if (property instanceof MultiListProperty) {
			return;
		}
		else if (property instanceof ListProperty) {
			// An empty list makes get(0) throw IndexOutOfBoundsException instead of the
			// compatibility error.
			final Class<?> cls = ((ListProperty) property).getList().get(0).getClass();
			if(cls.isInstance(value)) {
				return;
			}
		}

		LOG.error("The property and value is not compatible, value class: " + value.getClass() + ", property: " + property);
		throw new IllegalArgumentException("The property and value is not compatible, value class: " + value.getClass() + ", property: " + property);
	}

}
