/*
 * Upgrades an Input module whose grammar is an External grammar: it enables its rule reference,
 * rule id and variable id properties, then has External add any DTMF properties the grammar lacks.
 * Modules with any other grammar type are returned untouched.
 */
package com.syratec.ivr.version;

import com.syratec.ivr.common.speechreco.BuiltinGrammar;
import com.syratec.ivr.common.speechreco.External;
import com.syratec.ivr.modules.Input;
import com.syratec.ivr.modules.data.InputModuleData;

public class AddDtmfPropertyToExternalGrammarUpdater extends VersionCorrector<Input> {

    public AddDtmfPropertyToExternalGrammarUpdater() {
        super(Input.class, false);
    }

    @Override
    protected Input correct(Input target) {

        InputModuleData data = target.getData();

        if (data.grammar instanceof External) {
            updateExternalGrammarProperty((External) data.grammar);
        }
        return target;
    }

    private void updateExternalGrammarProperty(External grammar) {
        grammar.getProperty(BuiltinGrammar.PropertyType.RULEREF).setEnabled(true);
        grammar.getProperty(BuiltinGrammar.PropertyType.RULEID).setEnabled(true);
        grammar.getProperty(BuiltinGrammar.PropertyType.VARIABLEID).setEnabled(true);

        // Called after the three properties are enabled, so it works on a grammar that already has
        // them switched on.
        External.addMissedDtmfProperties(grammar);
    }

}
