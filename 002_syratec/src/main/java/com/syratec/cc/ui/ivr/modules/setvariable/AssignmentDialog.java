/*
 * Shows a modal dialog for editing one assignment. It wraps an AssignmentDialogModel built from
 * the existing pair, the script variables and the functions, and fills its body with two panel
 * controllers that both work on that model's OperationModel. The edited pair is then read back
 * through the inherited createNewValue, as GeneralTabController does.
 */
package com.syratec.cc.ui.ivr.modules.setvariable;

import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.cc.ui.ivr.common.operation.AbstractOperationDialog;
import com.syratec.cc.ui.ivr.common.operation.DependentOperandPanelController;
import com.syratec.cc.ui.ivr.common.operation.LeadVariablePanelController;
import com.syratec.cc.ui.ivr.variable.IVRVariable;
import com.syratec.ivr.common.AssignmentPair;
import com.syratec.ivr.variables.functions.JSFunction;
import com.syratec.util.Log;

import java.awt.Dialog;
import java.util.Collection;

import org.apache.log4j.Logger;

/**
 * Assignment modal dialog
 */
class AssignmentDialog extends AbstractOperationDialog<AssignmentPair, AssignmentDialogModel> {

    private static final Logger LOG = Logger.getLogger(AssignmentDialog.class);
    private static final String CLASSNAME = AssignmentDialog.class.getSimpleName();

    AssignmentDialog(Dialog parent, AssignmentPair expr, Collection<IVRVariable> variables, Collection<JSFunction> functions) {
        // The model is created here and handed to the superclass constructor, because a subclass
        // field cannot be set before super runs.
        super(parent, Strings.CAPTION_ASSIGNMENT, new AssignmentDialogModel(expr, variables, functions));
        Log.entering(LOG, CLASSNAME, "<init>", parent, expr, variables);
    }

    @Override
    protected void createPanelFillerControllers() {
        Log.entering(LOG, CLASSNAME, "createPanelFillerControllers");
        AssignmentDialogModel model = getModel();
        // Both controllers get the same OperationModel instance, so the target and the assigned
        // value land in the one model that createAssignmentPair later reads; the target panel is
        // told not to show the variable's initial value.
        addPanelFillerController(new LeadVariablePanelController(
                Strings.TEXT_VARIABLE,
                LeadVariablePanelController.ShowingInitialValue.NO,
                model.getOperationModel()
        ));
        addPanelFillerController(new DependentOperandPanelController(Strings.CAPTION_ASSIGNED_VALUE, getModel().getOperationModel()));
    }

}
