/*
 * Builds the module's general tab, a single orderable table of assignments that fills the whole
 * panel. An inner controller forwards the table actions (add, edit, remove, up, down) to
 * SetVariableDialogModel, with add and edit first opening an AssignmentDialog. specificUpdate
 * pushes the model's list back into the table. The table controller is only created in fillPanel,
 * so getSpecificHandlers and specificUpdate rely on fillPanel having run first.
 */
package com.syratec.cc.ui.ivr.modules.setvariable;

import com.syratec.cc.ui.ivr.common.ModuleDataCausedExceptionHandler;
import com.syratec.cc.ui.ivr.modules.common.BaseGeneralTabController;
import com.syratec.ivr.common.AssignmentPair;
import com.syratec.ivr.modules.data.SetVariableModuleData;
import com.syratec.ui.OrderableTablePanelController;
import com.syratec.ui.mvc.ExceptionHandler;
import com.syratec.util.Log;

import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JPanel;

import org.apache.log4j.Logger;

/**
 * Controls general configuration of the module
 */
class GeneralTabController extends BaseGeneralTabController<SetVariableDialogModel> {

    private static final Logger LOG = Logger.getLogger(GeneralTabController.class);
    private static final String CLASSNAME = GeneralTabController.class.getSimpleName();

    private SetVariableTableController tableController;

    public GeneralTabController(SetVariableDialogModel model) {
        super(model);
        Log.entering(LOG, CLASSNAME, "<init>", model);
    }

    @Override
    public ExceptionHandler[] getSpecificHandlers() {
        // Ties the empty-list error raised by SetVariableModuleData to the table's Add button,
        // looked up by the command name "commandAdd".
        return new ExceptionHandler[]{
                new ModuleDataCausedExceptionHandler(
                        SetVariableModuleData.SetVariableListIsEmptyException.class,
                        tableController.getButton("commandAdd"))};
    }

    @Override
    protected void specificUpdate() {
        Log.entering(LOG, CLASSNAME, "specificUpdate");
        // Reloads the table from the model's live expression list.
        tableController.update();
    }

    @Override
    protected void fillPanel(JPanel panel, GridBagLayout gridBag, GridBagConstraints c) {
        Log.entering(LOG, CLASSNAME, "fillPanel", panel, gridBag, c);
        // REMAINDER with both weights at 1.0 and fill BOTH lets the table take the whole row and
        // stretch with the panel both ways.
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.weightx = 1.0;
        c.weighty = 1.0;
        c.fill = GridBagConstraints.BOTH;
        tableController = new SetVariableTableController();
        panel.add(tableController.getPanel(), c);
    }

    private class SetVariableTableController extends OrderableTablePanelController {

        private final Logger LOG = Logger.getLogger(SetVariableTableController.class);
        private final String CLASSNAME = SetVariableTableController.class.getSimpleName();

        private final SetVariableTableModelData tableData;

        public SetVariableTableController() {
            Log.entering(LOG, CLASSNAME, "<init>");
            // The table data is bound to the JTable owned by the superclass controller.
            tableData = new SetVariableTableModelData(getTable());
        }

        public void update() {
            tableData.updateValues(GeneralTabController.this.getModel().get());
        }

        /**
         * Returns the row the new pair was inserted at, or -1 when the dialog gives back no pair,
         * leaving the model unchanged.
         */
        @Override
        protected int add(int row) {
            Log.entering(LOG, CLASSNAME, "add", row);
            final AssignmentPair pair = getNewAssignmentPair(null);
            if (pair == null)
                return -1;
            GeneralTabController.this.getModel().add(row, pair);
            return row;
        }

        @Override
        protected int edit(int row) {
            Log.entering(LOG, CLASSNAME, "edit", row);
            // get(row) returns null when the row's variable no longer exists in the script. The
            // dialog then opens empty, as for add, and confirming replaces that row.
            final AssignmentPair pair = getNewAssignmentPair(GeneralTabController.this.getModel().get(row));
            if (pair == null)
                return -1;
            GeneralTabController.this.getModel().set(row, pair);
            return row;
        }

        @Override
        protected void remove(int[] rows) {
            Log.entering(LOG, CLASSNAME, "remove", rows);
            GeneralTabController.this.getModel().remove(rows);
        }

        @Override
        protected void up(int[] rows) {
            Log.entering(LOG, CLASSNAME, "up", rows);
            GeneralTabController.this.getModel().up(rows);
        }

        @Override
        protected void down(int[] rows) {
            Log.entering(LOG, CLASSNAME, "down", rows);
            GeneralTabController.this.getModel().down(rows);
        }

        private AssignmentPair getNewAssignmentPair(AssignmentPair pair) {
            Log.entering(LOG, CLASSNAME, "getNewAssignmentPair", pair);
            // The top-level ancestor is cast to Dialog, so this panel must sit inside a Dialog
            // window. The assignment dialog gets variables of any context and type plus the
            // script's JS functions.
            AssignmentDialog dialog = new AssignmentDialog((Dialog) getPanel().getTopLevelAncestor(), pair,
                    GeneralTabController.this.getModel().getScriptVariables(),
                    GeneralTabController.this.getModel().getScriptModel().getJSFunctions());
            return dialog.createNewValue();
        }

    }

}
