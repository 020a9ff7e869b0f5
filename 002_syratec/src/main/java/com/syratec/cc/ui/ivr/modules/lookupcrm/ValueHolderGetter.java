/*
 * Renders a value holder as text: the variable name when a variable is chosen, otherwise its
 * constant value as quoted text.
 */
package com.syratec.cc.ui.ivr.modules.lookupcrm;

import com.syratec.cc.ui.ivr.common.IVRUIUtils;
import com.syratec.i18n.Translator;
import com.syratec.ivr.variables.ValueHolder;
import com.syratec.util.Getter;

class ValueHolderGetter implements Getter<ValueHolder, String> {

    public String get(ValueHolder obj) throws RuntimeException {
        return obj.isVariableSelected() ? obj.getVariableName() : Translator.quotedText(IVRUIUtils.getValueString(obj.getConstantValue()));
    }

}
