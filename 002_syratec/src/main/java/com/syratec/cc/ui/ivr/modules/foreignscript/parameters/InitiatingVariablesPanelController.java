/*
 * Controller for the table of initiating assignments. The base controller supplies the table and
 * list handling; this subclass provides the two-column table model and, for each add or edit,
 * opens an InitiatingVariableDialog filled with the lead and current-script variables that the
 * assignments model reports as available.
 */
package com.syratec.cc.ui.ivr.modules.foreignscript.parameters;

import com.syratec.cc.ui.ivr.common.operation.AbstractOperationsPanelController;
import com.syratec.cc.ui.ivr.common.operation.Assignment;
import com.syratec.cc.ui.ivr.common.operation.AssignmentsPanelModel;
import com.syratec.ivr.variables.ValueHolder;
import com.syratec.ui.tables.BaseListTableModelData;
import com.syratec.util.Log;

import java.awt.Dialog;

import javax.swing.JTable;

import org.apache.log4j.Logger;

/**
 * The called script initiating variables panel controller.
 *
 */
public class InitiatingVariablesPanelController extends AbstractOperationsPanelController<ValueHolder> {
    private static final Logger LOG = Logger.getLogger(InitiatingVariablesPanelController.class);
    private static final String CLASSNAME = InitiatingVariablesPanelController.class.getSimpleName();

    /**
     * Initializes a new instance of {@code InitiatingVariablesPanelController} class.
     *
     * @param model
     *         Assignment list.
     */
    public InitiatingVariablesPanelController(AssignmentsPanelModel<ValueHolder> model) {
        super(model);
        Log.entering(LOG, CLASSNAME, "<init>", model);
    }

    @Override
    protected BaseListTableModelData<Assignment<ValueHolder>> createTableModelData(JTable table) {
        return new InitiatingVariablesTableModelData(table);
    }

    @Override
    protected Assignment<ValueHolder> createNewValue(Assignment<ValueHolder> parameter) {
        Log.entering(LOG, CLASSNAME, "createNewValue", parameter);

        // The panel's top-level ancestor must be a Dialog, otherwise the cast throws
        // ClassCastException. The lead variables are computed for this parameter, so the offered
        // choices can depend on which assignment is being edited.
        InitiatingVariableDialog dialog = new InitiatingVariableDialog((Dialog) getPanel().getTopLevelAncestor(),
                                                                       parameter,
                                                                       getModel().getAvailableLeadVariables(parameter),
                                                                       getModel().getAvailableDependentVariables());
        // Whatever the dialog's createNewValue returns is passed straight back to the base
        // controller.
        return dialog.createNewValue();
    }
}
