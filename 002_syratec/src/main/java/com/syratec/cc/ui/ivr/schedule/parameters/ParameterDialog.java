/*
 * Edits one parameter assignment, a variable name paired with a value, in an operation dialog. The
 * constructor builds a ParameterDialogModel from the old assignment and the candidate variables.
 * createPanelFillerControllers then adds two panel controllers, and both work on that model's
 * single operation model: the first picks the assigned variable and the second edits the value
 * assigned to it.
 */
package com.syratec.cc.ui.ivr.schedule.parameters;

import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.cc.ui.ivr.common.operation.AbstractOperationDialog;
import com.syratec.cc.ui.ivr.common.operation.Assignment;
import com.syratec.cc.ui.ivr.common.operation.DependentOperandPanelController;
import com.syratec.cc.ui.ivr.common.operation.LeadVariablePanelController;
import com.syratec.cc.ui.ivr.variable.IVRVariable;
import com.syratec.ivr.variables.Value;
import com.syratec.util.Log;

import java.awt.Dialog;
import java.util.Collection;

import org.apache.log4j.Logger;

class ParameterDialog extends
    AbstractOperationDialog<Assignment<Value>, ParameterDialogModel> {

  private static final Logger LOG = Logger.getLogger(ParameterDialog.class);
  private static final String CLASSNAME = ParameterDialog.class.getSimpleName();

  public ParameterDialog(Dialog parent, Assignment<Value> oldParameter,
      Collection<IVRVariable> variables) {
    super(parent, Strings.CAPTION_PARAMETER, new ParameterDialogModel(oldParameter, variables));
    Log.entering(LOG, CLASSNAME, "<init>", new Object[]{parent, oldParameter, variables});
  }

  // implemented AbstractOperationDialog

  @Override
  protected void createPanelFillerControllers() {
    Log.entering(LOG, CLASSNAME, "createPanelFillerControllers", new Object[0]);
    // ShowingInitialValue.YES is passed so that the variable panel is built in its
    // showing-initial-value mode.
    LeadVariablePanelController leadVariablePanelController =
        new LeadVariablePanelController(Strings.TEXT_VARIABLE,
            LeadVariablePanelController.ShowingInitialValue.YES, getModel().getOperationModel());
    addPanelFillerController(leadVariablePanelController);
    // If the old assignment named no variable, the first one is preselected, so a new assignment
    // opens with a variable already chosen.
    leadVariablePanelController.selectFirstVariableIfNoneSelected();
    // The value panel is bound to the same operation model as the variable panel above, so both
    // read and change one shared state.
    addPanelFillerController(new DependentOperandPanelController(Strings.CAPTION_ASSIGNED_VALUE,
        getModel().getOperationModel()));
  }

}
