/*
 * Holds the state behind the single-parameter dialog. At construction it keeps only the variables
 * that are not read-only and wraps them, with the old assignment, in an OperationModel.
 * createNewValue later reads the chosen variable's name and the entered value back out of that
 * model and packs them into a new Assignment.
 */
package com.syratec.cc.ui.ivr.schedule.parameters;

import com.syratec.cc.ui.ivr.common.IVRUIUtils;
import com.syratec.cc.ui.ivr.common.operation.AbstractOperationDialogModel;
import com.syratec.cc.ui.ivr.common.operation.Assignment;
import com.syratec.cc.ui.ivr.common.operation.LeadVariableNotSpecifiedException;
import com.syratec.cc.ui.ivr.common.operation.OperationModel;
import com.syratec.cc.ui.ivr.variable.IVRVariable;
import com.syratec.cc.utils.Filter;
import com.syratec.ivr.variables.Value;
import com.syratec.ui.mvc.ModelException;
import com.syratec.util.Log;

import java.util.Collection;

import org.apache.log4j.Logger;

class ParameterDialogModel extends AbstractOperationDialogModel<Assignment<Value>> {

  private static final Logger LOG = Logger.getLogger(ParameterDialogModel.class);
  private static final String CLASSNAME = ParameterDialogModel.class.getSimpleName();

  /**
   * The full candidate list as passed in; only its writable members reach the operation model.
   */
  private final Collection<IVRVariable> variables;

  public ParameterDialogModel(Assignment<Value> oldParameter, Collection<IVRVariable> variables) {
    super(oldParameter);
    Log.entering(LOG, CLASSNAME, "<init>", new Object[] { oldParameter, variables });
    this.variables = variables;
    // This must run after variables is assigned, because createOperationModel filters that field.
    setOperationModel(createOperationModel());
  }

  // implemented AbstractOperationDialogModel

  @Override
  protected Assignment<Value> createNewValue() throws LeadVariableNotSpecifiedException, ModelException {
    Log.entering(LOG, CLASSNAME, "createNewValue", new Object[0]);
    // Only the lead variable's name is kept in the assignment. The declared
    // LeadVariableNotSpecifiedException and ModelException propagate to the caller unchanged.
    String variableName = getOperationModel().createLeadVariable().getName();
    Value value = getOperationModel().createValue();
    return new Assignment<Value>(variableName, value);
  }

  // private

  private OperationModel createOperationModel() {
    Collection<IVRVariable> leadVariables = IVRUIUtils.getVariables(variables, new Filter<IVRVariable>() {
      @Override
      public boolean verify(IVRVariable variable) {
        // Read-only variables are left out, so the dialog never offers one as the target of an
        // assignment.
        return !variable.isReadOnly();
      }
    });
    // The operation model starts from the old assignment, so editing an existing parameter opens
    // with its current variable and value.
    return new OperationModel(getOldValue(), leadVariables);
  }

}
