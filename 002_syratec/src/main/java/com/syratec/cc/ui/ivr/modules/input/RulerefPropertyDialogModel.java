/*
 * Dialog model for the RULEREF property of the External grammar held by the InputDialogModel. It
 * derives one of four item types from two facts on the grammar: whether a variable is bound to
 * this property, and whether the voice grammar comes from local storage. The base-class callbacks
 * write the user's choices back to the grammar: setUseLocalItem sets the voice local-storage flag,
 * and propertyFromVariable and propertyFromConstant add or remove the variable binding.
 * getResources supplies the dialog texts and uses the same binding check to choose the
 * missing-object error.
 */
package com.syratec.cc.ui.ivr.modules.input;

import com.syratec.cc.interfaces.IvrResourceType;
import com.syratec.cc.ui.i18n.admin.Messages;
import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.ivr.common.speechreco.BuiltinGrammar;
import com.syratec.ivr.common.speechreco.External;
import com.syratec.ivr.common.speechreco.Property;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RulerefPropertyDialogModel extends BaseGrammarLocalStoragePropertyDialogModel {
	private final External external;
	private static final BuiltinGrammar.PropertyType TYPE = BuiltinGrammar.PropertyType.RULEREF;
	
	public RulerefPropertyDialogModel(InputDialogModel model, Property property) {
		super(model, property);

		// The cast assumes the dialog model's grammar is an External and throws ClassCastException
		// otherwise.
		external = (External) model.getGrammar();
	}

	@Override
	protected ItemType getItemType(BuiltinGrammar builtin) {
		External grammar = (External) builtin;

		// A bound variable selects the *_VAR types. For example, bound and not local gives
		// URL_VAR, while unbound and local gives LOCAL.
		boolean propertyFromVariable = grammar.getVariableForProperty(TYPE) != null;
		if (propertyFromVariable) {
			return grammar.isVoiceGrammarFromLocalStorage() ? ItemType.LOCAL_VAR : ItemType.URL_VAR;
		} else {
			return grammar.isVoiceGrammarFromLocalStorage() ? ItemType.LOCAL : ItemType.URL;
		}
	}

	@Override
	public Map<PropertyDialogStringConstantType, String> getResources() {
		Map<PropertyDialogStringConstantType, String> resources = new HashMap<PropertyDialogStringConstantType, String>();
		// The title is formatted with this property type's name.
		resources.put(PropertyDialogStringConstantType.TITLE, MessageFormat.format(Strings.TEXT_GRAMMAR_PROPERTY, TYPE.getName()));
		resources.put(PropertyDialogStringConstantType.TITLE_MISSED_OBJECT, Strings.TEXT_GRAMMAR_PROPERTY_SELECT_GRAMMAR);
		// The error text follows the binding at the time of the call, so it can differ if it is
		// asked for before and after the binding changes.
		if (external.getVariableForProperty(TYPE) != null) {
			resources.put(PropertyDialogStringConstantType.ERROR_MISSED_OBJECT, Messages.ERROR_IVR_NO_SUCH_VARIABLE);
		} else {
			resources.put(PropertyDialogStringConstantType.ERROR_MISSED_OBJECT, Messages.ERR_IM_GRAMMAR_NO_SUCH_GRAMMAR_FILE);
		}
		resources.put(PropertyDialogStringConstantType.LOCAL_ITEM_LABLE, Strings.TEXT_GRAMMAR_PROPERTY_GRAMMAR);
		resources.put(PropertyDialogStringConstantType.LOCAL_ITEM_VAR_LABLE, Strings.TEXT_GRAMMAR_PROPERTY_GRAMMAR_VAR);
		resources.put(PropertyDialogStringConstantType.URL_LABLE, Strings.TEXT_GRAMMAR_PROPERTY_GRAMMAR_URL);
		resources.put(PropertyDialogStringConstantType.URL_VAR_LABLE, Strings.TEXT_GRAMMAR_PROPERTY_GRAMMAR_URL_VAR);

		return resources;
	}

	@Override
	public List<String> getLocalItems() {
		// Local choices are limited to grammar-file resources.
		return super.getLocalItems(IvrResourceType.GRAMMAR_FILE);
	}

	@Override
	protected void setUseLocalItem(boolean useLocalItem) {
		// Sets only the voice flag; the DTMF flag is untouched.
		external.setVoiceGrammarFromLocalStorage(useLocalItem);
	}

	@Override
	protected void propertyFromVariable(String variable) {
		// Binds the variable under RULEREF only, so other property types keep their own bindings.
		external.putVariableForProperty(TYPE, variable);
	}

	@Override
	protected void propertyFromConstant() {
		// Removing the binding switches getItemType back to the constant types, LOCAL or URL.
		external.removeVariableForProperty(TYPE);
	}
}
