/*
 * Drives the parameters table. It supplies the two-column table data, and when an assignment is
 * added or edited it opens a ParameterDialog for that assignment. The dialog is offered only the
 * lead variables that the shared AssignmentsPanelModel reports as available for it, and the
 * dialog's result goes back to the base controller.
 */
package com.syratec.cc.ui.ivr.schedule.parameters;

import com.syratec.cc.ui.ivr.common.operation.AbstractOperationsPanelController;
import com.syratec.cc.ui.ivr.common.operation.Assignment;
import com.syratec.cc.ui.ivr.common.operation.AssignmentsPanelModel;
import com.syratec.ivr.variables.Value;
import com.syratec.ui.tables.BaseListTableModelData;
import com.syratec.util.Log;

import java.awt.Dialog;

import javax.swing.JTable;

import org.apache.log4j.Logger;

class ParametersPanelController extends AbstractOperationsPanelController<Value> {

  private static final Logger LOG = Logger.getLogger(ParametersPanelController.class);
  private static final String CLASSNAME = ParametersPanelController.class.getSimpleName();

  public ParametersPanelController(AssignmentsPanelModel<Value> model) {
    super(model);
    Log.entering(LOG, CLASSNAME, "<init>", new Object[] { model });
  }

  // implemented AbstractOperationsPanelController

  protected BaseListTableModelData<Assignment<Value>> createTableModelData(JTable table) {
    // Each call returns fresh table data bound to the given table.
    return new ParametersTableModelData(table);
  }

  @Override
  protected Assignment<Value> createNewValue(Assignment<Value> parameter) {
    Log.entering(LOG, CLASSNAME, "createNewValue", new Object[] { parameter });
    // The panel's top-level ancestor is cast to Dialog, so the panel must sit inside a dialog
    // window; any other window type fails with ClassCastException.
    ParameterDialog dialog = new ParameterDialog((Dialog)getPanel().getTopLevelAncestor(), parameter, getModel().getAvailableLeadVariables(parameter));
    return dialog.createNewValue();
  }

}
