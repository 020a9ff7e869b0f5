/*
 * Connects the branch table panel to the shared CaseDialogModel. Every model change triggers
 * update(), which reloads the table rows and enables Add only while a case variable is selected.
 * Add and edit open a modal CaseBranchDialog and pass the result to the model at the chosen row.
 * Remove, up and down forward the selected rows straight to the model. The "No Match" row cannot
 * be edited, removed or moved.
 */
package com.syratec.cc.ui.ivr.modules.cases;

import com.syratec.constants.client.admin.MessageConstants;
import com.syratec.ui.OrderableTablePanelController;
import com.syratec.ui.TablePanelController;
import com.syratec.ui.mvc.ModelListener;
import com.syratec.util.Logger;

import java.awt.Dialog;

class CaseBranchesPanelController extends OrderableTablePanelController {
    private static final Logger LOG = new Logger(CaseBranchesPanelController.class);

    private final CaseDialogModel model;
    private final CaseBranchesTableModelData tableModelData;

    public CaseBranchesPanelController(CaseDialogModel model) {
        LOG.entering("<init>", new Object[] { model });

        this.model = model;

        // The listener is registered before tableModelData exists, so a notification arriving
        // before the assignment below would call update() while tableModelData is still null.
        model.addListener(new ModelListener() {
            @Override
            public void changed() {
                update();
            }
        });

        tableModelData = new CaseBranchesTableModelData(getTable());

        // Initial fill, since no model change has been fired yet.
        update();
    }

    @Override
    protected boolean enabledEdit(int row) {
        // Editing needs both the base rule and a row other than "No Match".
        return super.enabledEdit(row) ? !model.isNoMatch(row) : false;
    }

    protected boolean enabledRemove(int row) {
        return !model.isNoMatch(row);
    }

    protected boolean enabledMove(int row) {
        return !model.isNoMatch(row);
    }

    protected void checkEdit(int row) throws TablePanelController.TablePanelControllerException {
        LOG.entering("checkEdit", new Object[] { row });

        if (model.isNoMatch(row))
            throw new TablePanelController.TablePanelControllerException(MessageConstants.MSG_CANT_MODIFY_NO_MATCH);
    }

    protected int add(int row) {
        LOG.entering("add", new Object[] { row });

        CaseBranch caseBranch = getNewCaseBranch(null);
        // -1 tells the caller that nothing was added because the dialog was cancelled or never
        // saved.
        if (caseBranch == null)
            return -1;

        // The model may move the insert point up by one to stay above "No Match", so its returned
        // row is the one passed back.
        return model.add(row, caseBranch);
    }

    protected int edit(int row) {
        LOG.entering("edit", new Object[] { row });

        CaseBranch caseBranch = getNewCaseBranch(model.get(row));
        if (caseBranch == null)
            return -1;

        return model.set(row, caseBranch);
    }

    protected void remove(int[] rows) {
        LOG.entering("remove", new Object[] { rows });

        model.remove(rows);
    }

    protected void up(int[] rows) {
        LOG.entering("up", new Object[] { rows });

        model.up(rows);
    }

    protected void down(int[] rows) {
        LOG.entering("down", new Object[] { rows });

        model.down(rows);
    }

    private void update() {
        LOG.entering("update", new Object[0]);

        tableModelData.updateValues(model.get());

        // Branch conditions compare against the case variable, so new branches cannot be defined
        // until one is chosen.
        getAction("commandAdd").setEnabled(model.getVariable() != null);
    }

    private CaseBranch getNewCaseBranch(CaseBranch caseBranch) {
        LOG.entering("getNewCaseBranch", new Object[] { caseBranch });

        // The dialog receives all existing names for the duplicate check, and receives the model's
        // current variable, which it shows in its locked selector.
        CaseBranchDialog dialog = new CaseBranchDialog((Dialog) getPanel().getTopLevelAncestor(), model.getNames(),
                model.getAvailableVariables(), caseBranch, model.getVariable());
        dialog.setModal(true);
        // setVisible blocks because the dialog is modal, so the result below is read only after
        // the user has closed it.
        dialog.setVisible(true);

        return dialog.getNewCaseBranch();
    }
}
