/*
 * Picks the edit dialog for one grammar property of an input module based on the property's type.
 */
package com.syratec.cc.ui.ivr.modules.input;

import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.ivr.common.speechreco.BuiltinGrammar;
import com.syratec.ivr.common.speechreco.Property;
import com.syratec.ui.mvc.AbstractPanelDialog;

import java.awt.Dialog;
import java.text.MessageFormat;

public class PropertyDialogFactory {
    private PropertyDialogFactory() {
    }
    
    public static AbstractPanelDialog create(Dialog parent, 
            InputDialogModel model, Property property) {
        // RULEREF, RULEREF_DTMF and ENTRIES properties share one local-storage dialog class and
        // differ only in the dialog model built for them.
        if (property.getType() == BuiltinGrammar.PropertyType.RULEREF) {
            RulerefPropertyDialogModel dialogModel =
                    new RulerefPropertyDialogModel(model, property);
            return new GrammarLocalStoragePropertyDialog(parent, dialogModel);
        } else if (property.getType() == BuiltinGrammar.PropertyType.RULEREF_DTMF) {
            RulerefDtmfPropertyDialogModel dialogModel =
                    new RulerefDtmfPropertyDialogModel(model, property);
            return new GrammarLocalStoragePropertyDialog(parent, dialogModel);
        } else if (property.getType() == BuiltinGrammar.PropertyType.ENTRIES) {
            AlphanumPropertyDialogModel dialogModel =
                    new AlphanumPropertyDialogModel(model, property);
            return new GrammarLocalStoragePropertyDialog(parent, dialogModel);
        } else {
            // Any other type gets the generic property dialog, titled by filling the property name
            // into the localized pattern and handed the model's current grammar.
            return new GrammarPropertyDialog(
                    parent, 
                    MessageFormat.format(
                            Strings.TEXT_GRAMMAR_PROPERTY, 
                            property.getName()),
                    new GrammarPropertyDialogModel(model, property),
                    model.getGrammar());
        }
    }
}
