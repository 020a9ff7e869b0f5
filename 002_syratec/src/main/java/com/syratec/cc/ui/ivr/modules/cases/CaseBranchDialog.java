/*
 * Modal editor for one case branch, built on the shared condition dialog, which adds a branch-name
 * field below the condition controls. The constructor hands the branch's condition, or null for a
 * new branch, to the base dialog and then fills the name field. When the user saves, save() checks
 * the name: it must not be empty, must be at most 10 characters, and must not clash with another
 * branch's name. It then combines the name with the base model's condition into a new CaseBranch.
 * Callers read that result through getNewCaseBranch(), which stays null unless a save succeeded.
 */
package com.syratec.cc.ui.ivr.modules.cases;

import com.syratec.cc.ui.ivr.modules.common.condition.BaseConditionDialog;
import com.syratec.cc.ui.ivr.variable.IVRVariable;
import com.syratec.constants.client.admin.MessageConstants;
import com.syratec.constants.client.admin.UIConstants;
import com.syratec.ivr.common.Branch;
import com.syratec.ivr.common.Condition;
import com.syratec.ui.Five9OptionPane;
import com.syratec.ui.mvc.ModelException;
import com.syratec.util.Logger;
import com.syratec.util.StrUtils;

import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.Collection;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

class CaseBranchDialog extends BaseConditionDialog {
    private static final Logger LOG = new Logger(CaseBranchDialog.class);

    /**
     * Names of all branches in the module, including the one being edited, used only for the
     * duplicate-name check.
     */
    private final Collection<String> caseBranchNames;
    /**
     * Branch being edited, or null when adding; save() takes its original Branch and the duplicate
     * check takes its name from here.
     */
    private final CaseBranch oldCaseBranch;
    private CaseBranch newCaseBranch;
    private JTextField tfBranchName;

    public CaseBranchDialog(Dialog parent, Collection<String> caseBranchNames, Collection<IVRVariable> variables,
            CaseBranch caseBranch, IVRVariable variable) {
        super(parent, UIConstants.TITLE_CASE_BRANCH, variables,
                caseBranch == null ? null : caseBranch.getCondition(), variable);
        LOG.entering("<init>", new Object[] { parent, caseBranchNames, variables, caseBranch, variable });

        this.caseBranchNames = caseBranchNames;
        // oldCaseBranch must be assigned before any save, because checkBranchName and save both
        // read it.
        oldCaseBranch = caseBranch;

        // load writes to tfBranchName, which only specificFillContentsPanel assigns, so the
        // contents panel must already be filled when this runs.
        load(caseBranch);
    }

    public CaseBranch getNewCaseBranch() {
        return newCaseBranch;
    }

    @Override
    protected void specificFillContentsPanel(JPanel panel, GridBagLayout gridBag, GridBagConstraints c) {
        LOG.entering("specificFillContentsPanel", new Object[] { panel, gridBag, c });

        // The compared variable is fixed by the case module, so the inherited variable selector is
        // shown but locked.
        cbVariable.setEnabled(false);

        c.gridwidth = 1;
        c.weightx = 0;
        c.anchor = GridBagConstraints.NORTHEAST;
        c.fill = GridBagConstraints.NONE;
        JLabel lblBranchName = new JLabel(UIConstants.LABEL_BRANCH_NAME);
        gridBag.setConstraints(lblBranchName, c);
        panel.add(lblBranchName);

        c.gridwidth = GridBagConstraints.REMAINDER;
        c.weightx = 1;
        c.anchor = GridBagConstraints.NORTHWEST;
        c.fill = GridBagConstraints.HORIZONTAL;
        tfBranchName = new JTextField();
        gridBag.setConstraints(tfBranchName, c);
        panel.add(tfBranchName);
    }

    @Override
    protected boolean save() {
        LOG.entering("save", new Object[0]);

        try {
            // The name is trimmed first, so a name of only spaces counts as empty and leading or
            // trailing blanks do not count toward the length limit.
            String branchName = StrUtils.trim(tfBranchName.getText());
            checkBranchName(branchName); // Throws ModelException

            Condition condition = getBaseModel().getCondition();

            // An edited branch carries over its original Branch, so saving the module keeps its
            // descendant module; a new branch has none.
            Branch originalBranch = oldCaseBranch == null ? null : oldCaseBranch.getOriginalBranch();
            newCaseBranch = new CaseBranch(branchName, condition, originalBranch);

            return true;
        } catch (ModelException e) {
            // Validation failures only warn and return false, leaving newCaseBranch as it was.
            Five9OptionPane.showWarningDialog(this, e.getMessage());
            return false;
        }
    }

    private void load(CaseBranch caseBranch) {
        LOG.entering("load", new Object[] { caseBranch });

        tfBranchName.setText(caseBranch == null ? null : caseBranch.getName());
    }

    private void checkBranchName(String branchName) throws ModelException {
        LOG.entering("checkBranchName", new Object[] { branchName });

        if (StrUtils.isEmpty(branchName)) {
            throw new ModelException(MessageConstants.MSG_BRANCH_NAME_NOT_SPECIFIED);
        }
        // For example, an 11-character name is rejected here, while a 10-character name passes.
        if (branchName.length() > 10) {
            throw new ModelException(MessageConstants.MSG_BRANCH_NAME_TOO_LONG);
        }
        // When editing, keeping the same name skips the in-use check, because caseBranchNames also
        // contains this branch's own name and would otherwise always match.
        if (oldCaseBranch == null || !StrUtils.equals(branchName, oldCaseBranch.getName())) {
            if (isBranchNameInUse(branchName)) {
                throw new ModelException(MessageConstants.MSG_BRANCH_NAME_ALREADY_IN_USE);
            }
        }
    }

    private boolean isBranchNameInUse(String branchName) {
        LOG.entering("isBranchNameInUse", new Object[] { branchName });

        // Linear scan with StrUtils.equals over every existing name; returns on the first match.
        for (String branchNameInUse : caseBranchNames) {
            if (StrUtils.equals(branchName, branchNameInUse)) {
                return true;
            }
        }
        return false;
    }
}
