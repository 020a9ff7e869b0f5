/*
 * Gives an Input module's grammar a "Confidence Level" additional return value unless it already
 * has one.
 */
package com.syratec.ivr.version;

import com.syratec.ivr.common.speechreco.BuiltinGrammar;
import com.syratec.ivr.common.speechreco.ReturnValue;
import com.syratec.ivr.modules.Input;
import com.syratec.ivr.modules.data.InputModuleData;

public class AddReturnConfidenceLevelUpdater extends VersionCorrector<Input> {

    public AddReturnConfidenceLevelUpdater() {
        super(Input.class, false);
    }

    @Override
    protected Input correct(Input target) {

        InputModuleData data = target.getData();

        // Returns early when a value named exactly "Confidence Level" is present, so running this
        // twice never adds a duplicate.
        for (ReturnValue value : data.grammar.getAdditionalReturnValues()) {
            if ("Confidence Level".equals(value.getName())) {
                return target;
            }
        }

        BuiltinGrammar.addConfidenceLevelToAdditionalReturnValues(data.grammar);

        return target;
    }

}
