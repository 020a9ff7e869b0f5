/*
 * Model behind the returned assignment dialog. It keeps only called-script variables that are not
 * read-only and builds an OperationModel whose dependent side is a String. createNewValue()
 * returns an Assignment holding two variable names: the chosen called-script variable and the
 * current-script variable that receives its value.
 */
package com.syratec.cc.ui.ivr.modules.foreignscript.parameters;

import com.syratec.cc.ui.ivr.common.IVRUIUtils;
import com.syratec.cc.ui.ivr.common.operation.AbstractOperationDialogModel;
import com.syratec.cc.ui.ivr.common.operation.Assignment;
import com.syratec.cc.ui.ivr.common.operation.DependentVariableNotSpecifiedException;
import com.syratec.cc.ui.ivr.common.operation.LeadVariableNotSpecifiedException;
import com.syratec.cc.ui.ivr.common.operation.OperationModel;
import com.syratec.cc.ui.ivr.variable.IVRVariable;
import com.syratec.cc.utils.Filter;
import com.syratec.util.Log;

import java.util.Collection;

import org.apache.log4j.Logger;

/**
 * The called script returned variable dialog model.
 *
 */
class ReturnedVariableDialogModel extends AbstractOperationDialogModel<Assignment<String>> {
    private static final Logger LOG = Logger.getLogger(ReturnedVariableDialogModel.class);
    private static final String CLASSNAME = ReturnedVariableDialogModel.class.getSimpleName();

    /**
     * Initializes a new instance of {@code ReturnedVariableDialogModel} class.
     *
     * @param oldParameter
     *         Old parameter.
     * @param calledVariables
     *         Available lead variables.
     * @param dependentVariables
     *         Available current script variables.
     */
    public ReturnedVariableDialogModel(Assignment<String> oldParameter,
                                       Collection<IVRVariable> calledVariables,
                                       Collection<IVRVariable> dependentVariables) {
        super(oldParameter);
        Log.entering(LOG, CLASSNAME, "<init>", oldParameter, calledVariables, dependentVariables);

        // Must follow super(oldParameter), because createOperationModel reads getOldValue().
        setOperationModel(createOperationModel(calledVariables, dependentVariables));
    }

    @Override
    protected Assignment<String> createNewValue() throws LeadVariableNotSpecifiedException,
                                                         DependentVariableNotSpecifiedException {
        Log.entering(LOG, CLASSNAME, "createNewValue");

        // If either choice is missing, LeadVariableNotSpecifiedException or
        // DependentVariableNotSpecifiedException propagates from the operation model.
        String variableName = getOperationModel().createLeadVariable().getName();
        // The dependent side is stored as a variable name through createVariable(), not a
        // ValueHolder as in the initiating model.
        String value = getOperationModel().createVariable().getName();
        return new Assignment<String>(variableName, value);
    }

    private OperationModel createOperationModel(Collection<IVRVariable> calledVariables,
                                                Collection<IVRVariable> dependentVariables) {
        // Read-only called-script variables are removed; this filter is the same as the one in the
        // initiating model.
        Collection<IVRVariable> leadVariables = IVRUIUtils.getVariables(calledVariables, new Filter<IVRVariable>() {
            @Override
            public boolean verify(IVRVariable variable) {
                return !variable.isReadOnly();
            }
        });

        // String.class makes the dependent operand a variable name.
        return new OperationModel(getOldValue(), String.class, leadVariables, dependentVariables);
    }
}
