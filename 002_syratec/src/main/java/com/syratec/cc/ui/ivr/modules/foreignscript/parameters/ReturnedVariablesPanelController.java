/*
 * Controller for the table of returned assignments. The base controller supplies table and list
 * handling; this subclass provides the two-column table model and, for each add or edit, opens a
 * ReturnedVariableDialog using the lead and current-script variables that the assignments model
 * reports as available.
 */
package com.syratec.cc.ui.ivr.modules.foreignscript.parameters;

import com.syratec.cc.ui.ivr.common.operation.AbstractOperationsPanelController;
import com.syratec.cc.ui.ivr.common.operation.Assignment;
import com.syratec.cc.ui.ivr.common.operation.AssignmentsPanelModel;
import com.syratec.ui.tables.BaseListTableModelData;
import com.syratec.util.Log;

import java.awt.Dialog;

import javax.swing.JTable;

import org.apache.log4j.Logger;

/**
 * The called script returned variables panel controller.
 *
 */
public class ReturnedVariablesPanelController extends AbstractOperationsPanelController<String> {
    private static final Logger LOG = Logger.getLogger(ReturnedVariablesPanelController.class);
    private static final String CLASSNAME = ReturnedVariablesPanelController.class.getSimpleName();

    /**
     * Initializes a new instance of {@code ReturnedVariablesPanelController} class.
     *
     * @param model
     *         Assignment list.
     */
    public ReturnedVariablesPanelController(AssignmentsPanelModel<String> model) {
        super(model);
        Log.entering(LOG, CLASSNAME, "<init>", model);
    }

    @Override
    protected BaseListTableModelData<Assignment<String>> createTableModelData(JTable table) {
        return new ReturnedVariablesTableModelData(table);
    }

    @Override
    protected Assignment<String> createNewValue(Assignment<String> parameter) {
        Log.entering(LOG, CLASSNAME, "createNewValue", parameter);

        // The cast requires the panel to sit inside a Dialog, otherwise it throws
        // ClassCastException. The lead variables are looked up for the parameter being edited.
        ReturnedVariableDialog dialog = new ReturnedVariableDialog((Dialog) getPanel().getTopLevelAncestor(),
                                                                   parameter,
                                                                   getModel().getAvailableLeadVariables(parameter),
                                                                   getModel().getAvailableDependentVariables());
        // The dialog's result goes back to the base controller unchanged.
        return dialog.createNewValue();
    }
}
