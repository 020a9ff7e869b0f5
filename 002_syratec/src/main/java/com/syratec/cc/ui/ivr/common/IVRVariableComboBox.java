/*
 * A combo box of IVR variables, grouped into sections by context and ordered by
 * Context.COMPARATOR. Section headings come from IVRTranslator and each item is labelled with the
 * variable's name. The public methods are typed wrappers around the SectionComboBox item and
 * selection calls.
 */
package com.syratec.cc.ui.ivr.common;

import com.syratec.cc.ui.common.SectionComboBox;
import com.syratec.cc.ui.ivr.variable.Context;
import com.syratec.cc.ui.ivr.variable.IVRVariable;
import com.syratec.util.Getter;
import com.syratec.util.Logger;

import java.util.Collection;

public class IVRVariableComboBox extends
		SectionComboBox<Context, IVRVariable> {

	private static final Logger LOG = new Logger(IVRVariableComboBox.class);

	public IVRVariableComboBox() {
		super(TYPE_GETTER, SECTION_GETTER, NAME_GETTER, Context.COMPARATOR);
	}
	
	public void setSelectedVariable(IVRVariable variable) {
		LOG.entering("setSelectedVariable", variable);
		setSelectedItem(variable);
	}
	
	public IVRVariable getSelectedVariable() {
		return (IVRVariable) getSelectedItem();
	}
	
	public void setVariables(Collection<IVRVariable> variables) {
		LOG.entering("setVariables", variables);
		setItems(variables);
	}
	
	/**
	 * Despite its name, this getter returns the variable's Context, which is the key that
	 * SectionComboBox groups items by.
	 */
	private static final Getter<IVRVariable, Context> TYPE_GETTER = new Getter<IVRVariable, Context>() {

		@Override
		public Context get(IVRVariable obj) throws RuntimeException {
			return obj.getContext();
		}
	};

	/**
	 * Turns a context key into the heading text shown for its section.
	 */
	private static final Getter<Context, String> SECTION_GETTER = new Getter<Context, String>() {

		@Override
		public String get(Context obj) throws RuntimeException {
			return IVRTranslator.translateVariableContext(obj);
		}
	};

	private static final Getter<IVRVariable, String> NAME_GETTER = new Getter<IVRVariable, String>() {

		@Override
		public String get(IVRVariable obj) throws RuntimeException {
			return obj.getName();
		}
	};
}
