/*
 * Dialog for creating or editing one returned assignment: a called-script variable paired with the
 * current-script variable it is copied into. The constructor builds a ReturnedVariableDialogModel
 * from the old assignment and both variable lists. createPanelFillerControllers() adds a lead
 * variable panel that does not show initial values, then a panel for choosing the target variable.
 */
package com.syratec.cc.ui.ivr.modules.foreignscript.parameters;

import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.cc.ui.ivr.common.operation.AbstractOperationDialog;
import com.syratec.cc.ui.ivr.common.operation.Assignment;
import com.syratec.cc.ui.ivr.common.operation.DependentOperandPanelController;
import com.syratec.cc.ui.ivr.common.operation.LeadVariablePanelController;
import com.syratec.cc.ui.ivr.variable.IVRVariable;
import com.syratec.util.Log;

import java.awt.Dialog;
import java.util.Collection;

import org.apache.log4j.Logger;

/**
 * The called script returned variable dialog.
 *
 */
class ReturnedVariableDialog extends AbstractOperationDialog<Assignment<String>, ReturnedVariableDialogModel> {
	private static final Logger LOG = Logger.getLogger(ReturnedVariableDialog.class);
	private static final String CLASSNAME = ReturnedVariableDialog.class.getSimpleName();

	/**
	 * Initializes a new instance of {@code ReturnedVariableDialog} class.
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
	public ReturnedVariableDialog(Dialog parent, Assignment<String> oldParameter,
			Collection<IVRVariable> leadVariables, Collection<IVRVariable> dependentVariables) {
		// The model is built inline because the superclass constructor call must come first.
		super(parent, Strings.CAPTION_CALLED_SCRIPT_RETURN_VARIABLE, new ReturnedVariableDialogModel(oldParameter,
				leadVariables, dependentVariables));
		Log.entering(LOG, CLASSNAME, "<init>", parent, oldParameter, leadVariables, dependentVariables);
	}

	@Override
	protected void createPanelFillerControllers() {
		Log.entering(LOG, CLASSNAME, "createPanelFillerControllers");

		// ShowingInitialValue.NO is the only difference from the initiating dialog's lead panel,
		// which shows initial values.
		LeadVariablePanelController leadVariablePanelController = new LeadVariablePanelController(
				Strings.TEXT_CALLED_SCRIPT_VARIABLE, LeadVariablePanelController.ShowingInitialValue.NO,
				getModel().getOperationModel());
		addPanelFillerController(leadVariablePanelController);
		// When nothing is selected yet, the first available called-script variable is chosen
		// before the second panel is added.
		leadVariablePanelController.selectFirstVariableIfNoneSelected();
		addPanelFillerController(new DependentOperandPanelController(Strings.TEXT_CURRENT_SCRIPT_VARIABLE_TO_ASSIGN_TO,
				getModel().getOperationModel()));
	}
}
