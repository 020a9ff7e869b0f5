/*
 * Table column that shows an assignment's lead variable name, passed through
 * IVRTranslator.translateVariableName. It is generic in the operand type, so the initiating table
 * (ValueHolder) and the returned table (String) both use it as their first column.
 */
package com.syratec.cc.ui.ivr.modules.foreignscript.parameters;

import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.cc.ui.ivr.common.IVRTranslator;
import com.syratec.cc.ui.ivr.common.operation.Assignment;
import com.syratec.ui.tables.SimpleColumnDescription;
import com.syratec.util.ValueTranslator;

/**
 * The called script variable column description.
 *
 * @param <TDependentOperand>
 *         Dependent operand type.
 *
 */
class CalledScriptVariableColumn<TDependentOperand>
        extends SimpleColumnDescription<Assignment<TDependentOperand>, String> {
    /**
     * Initializes a new instance of {@code CalledScriptVariableColumn} class.
     */
    public CalledScriptVariableColumn() {
        super(Strings.TEXT_CALLED_SCRIPT_VARIABLE, new ValueTranslator<Assignment<TDependentOperand>, String>() {
            @Override
            public String translate(Assignment<TDependentOperand> parameter) {
                // Only the lead variable name is read; the dependent operand is never used, which
                // is what lets one class serve both tables.
                return IVRTranslator.translateVariableName(parameter.getLeadVariableName());
            }
        });
    }
}
