/*
 * Holds the state behind the assignment dialog and turns the user's choices into an
 * AssignmentPair. The constructor keeps the variables and functions, then builds an OperationModel
 * whose target list leaves out read-only variables while the value side sees them all. On confirm,
 * createNewValue asks the OperationModel for the pair. If the right side is a function, it checks
 * the constant arguments with that function's validator and turns any failure into a
 * ModelException.
 */
package com.syratec.cc.ui.ivr.modules.setvariable;

import com.syratec.cc.ui.ivr.common.IVRTranslator;
import com.syratec.cc.ui.ivr.common.IVRUIUtils;
import com.syratec.cc.ui.ivr.common.operation.AbstractOperationDialogModel;
import com.syratec.cc.ui.ivr.common.operation.OperationModel;
import com.syratec.cc.ui.ivr.variable.IVRVariable;
import com.syratec.cc.utils.Filter;
import com.syratec.ivr.common.AssignmentPair;
import com.syratec.ivr.variables.FunctionArgsException;
import com.syratec.ivr.variables.FunctionUtils;
import com.syratec.ivr.variables.FunctionValidator;
import com.syratec.ivr.variables.Value;
import com.syratec.ivr.variables.ValueHolder;
import com.syratec.ivr.variables.VariableException;
import com.syratec.ivr.variables.functions.JSFunction;
import com.syratec.ui.mvc.ModelException;
import com.syratec.util.Log;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Contains all logic and data for {@link com.syratec.cc.ui.ivr.modules.setvariable.AssignmentDialog}
 *
 */
class AssignmentDialogModel extends AbstractOperationDialogModel<AssignmentPair> {

    private static final Logger LOG = Logger.getLogger(AssignmentDialogModel.class);
    private static final String CLASSNAME = AssignmentDialogModel.class.getSimpleName();

    private final Collection<IVRVariable> variables;
    private final Collection<JSFunction> functions;

    public AssignmentDialogModel(final AssignmentPair oldPair, final Collection<IVRVariable> variables, final Collection<JSFunction> functions) {
        super(oldPair);
        Log.entering(LOG, CLASSNAME, "<init>");
        this.variables = variables;
        this.functions = functions;
        // Must stay after the two field assignments, since createOperationModel reads variables
        // and functions, which would still be null if it ran earlier.
        setOperationModel(createOperationModel());
    }



    @Override
    public AssignmentPair createNewValue() throws ModelException {
        Log.entering(LOG, CLASSNAME, "createNewValue");
        AssignmentPair pair = getOperationModel().createAssignmentPair();
        if (pair.function != null) {   //assign is a function - validate parameters
            final List<Value> values = new ArrayList<Value>();
            final List<Boolean> validateNeeded = new ArrayList<Boolean>();
            // Fills two parallel lists, one entry per argument in order, telling the validator
            // which values to check.
            getValuesForValidation(pair.functionArgs, values, validateNeeded);
            try {
                final FunctionValidator validator = FunctionValidator.getFunctionValidator(FunctionUtils.getUniqueName(pair.function));
                validator.validateParameters(values, validateNeeded);
            } catch (VariableException e) {
                LOG.error(e);
                throw new ModelException(e.getMessage());
            } catch (FunctionArgsException e) {
                LOG.error(e);
                // Argument errors go through IVRTranslator to get a display message, unlike the
                // raw message used for VariableException above.
                throw new ModelException(IVRTranslator.translate(e));
            }
        }
        return pair;
    }

    private OperationModel createOperationModel() {
        // Only writable variables may be assignment targets; read-only ones are dropped here but
        // stay in the full variables collection passed after it.
        Collection<IVRVariable> leadVariables = IVRUIUtils.getVariables(variables, new Filter<IVRVariable>() {
            @Override
            public boolean verify(IVRVariable variable) {
                return !variable.isReadOnly();
            }
        });
        return new OperationModel(getOldValue(), leadVariables, variables, functions);
    }

    /**
     * Clears both lists, then per holder: null gives value null with checking on; a selected
     * variable gives null with checking off, since it holds no constant; otherwise its constant is
     * checked. E.g. holders [constant 5, variable x, null] yield values [5, null, null] and flags
     * [true, false, true].
     */
    private static void getValuesForValidation(Collection<ValueHolder> holders, List<Value> values, List<Boolean> validateNeeded) {
        values.clear();
        validateNeeded.clear();
        for (ValueHolder vh : holders) {
            if (vh == null) {
                values.add(null);
                validateNeeded.add(true);
            } else {
                if (vh.isVariableSelected()) {
                    values.add(null);
                    validateNeeded.add(false);
                } else {
                    values.add(vh.getConstantValue());
                    validateNeeded.add(true);
                }
            }
        }
    }

}
