/*
 * Dialog for creating or editing one initiating assignment: a called-script variable together with
 * the value or current-script variable assigned to it. The constructor wraps the old assignment
 * and both variable lists in an InitiatingVariableDialogModel and passes it to the base dialog.
 * createPanelFillerControllers() adds the lead variable panel, which shows initial values, and
 * then the dependent operand panel.
 */
package com.syratec.cc.ui.ivr.modules.foreignscript.parameters;

import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.cc.ui.ivr.common.operation.AbstractOperationDialog;
import com.syratec.cc.ui.ivr.common.operation.Assignment;
import com.syratec.cc.ui.ivr.common.operation.DependentOperandPanelController;
import com.syratec.cc.ui.ivr.common.operation.LeadVariablePanelController;
import com.syratec.cc.ui.ivr.variable.IVRVariable;
import com.syratec.ivr.variables.ValueHolder;
import com.syratec.util.Log;

import java.awt.Dialog;
import java.util.Collection;

import org.apache.log4j.Logger;

/**
 * The called script initiating variable dialog.
 *
 */
class InitiatingVariableDialog extends AbstractOperationDialog<Assignment<ValueHolder>, InitiatingVariableDialogModel> {
	private static final Logger LOG = Logger.getLogger(InitiatingVariableDialog.class);
	private static final String CLASSNAME = InitiatingVariableDialog.class.getSimpleName();

	/**
	 * Initializes a new instance of {@code InitiatingVariableDialog} class.
	 *
	 * @param parent
	 *            Parent window.
	 * @param oldParameter
	 *            Old parameter.
	 * @param leadVariables
	 *            Available lead variables.
	 * @param dependentVariables
	 *            Available current script variables.
	 */
	public InitiatingVariableDialog(Dialog parent, Assignment<ValueHolder> oldParameter,
			Collection<IVRVariable> leadVariables, Collection<IVRVariable> dependentVariables) {
		// The model is built inline because the superclass constructor call must be the first
		// statement, so the logging can only follow it.
		super(parent, Strings.CAPTION_CALLED_SCRIPT_VARIABLE_INITIATING, new InitiatingVariableDialogModel(
				oldParameter, leadVariables, dependentVariables));
		Log.entering(LOG, CLASSNAME, "<init>", parent, oldParameter, leadVariables, dependentVariables);
	}

	@Override
	protected void createPanelFillerControllers() {
		Log.entering(LOG, CLASSNAME, "createPanelFillerControllers");

		LeadVariablePanelController leadVariablePanelController = new LeadVariablePanelController(
				Strings.TEXT_CALLED_SCRIPT_VARIABLE, LeadVariablePanelController.ShowingInitialValue.YES,
				getModel().getOperationModel());
		addPanelFillerController(leadVariablePanelController);
		// Runs right after the lead panel is added, before the value panel exists; when nothing is
		// selected yet, the first available variable becomes the default.
		leadVariablePanelController.selectFirstVariableIfNoneSelected();
		addPanelFillerController(new DependentOperandPanelController(Strings.TEXT_VALUE_ASSIGNED_BY_CURRENT_SCRIPT,
				getModel().getOperationModel()));
	}
}
