/*
 * Builds the General tab of the case module dialog. On top of the shared name row it adds a
 * variable combo box and a case branches table, and it keeps the model's chosen variable in step
 * with the combo. The base constructor calls fillPanel and then specificUpdate, so both widgets
 * exist before they are filled or wired into the exception handlers.
 */
package com.syratec.cc.ui.ivr.modules.cases;

import com.syratec.cc.ui.ivr.common.VariableNameComboBox;
import com.syratec.cc.ui.ivr.common.VariableNotSpecifiedException;
import com.syratec.cc.ui.ivr.modules.common.BaseGeneralTabController;
import com.syratec.ui.UIConstants;
import com.syratec.ui.mvc.ExceptionHandler;
import com.syratec.ui.mvc.SimpleExceptionHandler;
import com.syratec.ui.mvc.TableExceptionHandler;
import com.syratec.util.Log;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JLabel;
import javax.swing.JPanel;

import org.apache.log4j.Logger;

class GeneralTabController extends BaseGeneralTabController<CaseDialogModel> {
    private static final Logger LOG = Logger.getLogger(GeneralTabController.class);
    private static final String CLASSNAME = GeneralTabController.class.getSimpleName();
    /**
     * Assigned in fillPanel while the base constructor runs. Because the field has no initializer,
     * the value survives the rest of construction; an explicit initializer would wipe it.
     */
    private VariableNameComboBox cbVariable;
    private CaseBranchesPanelController caseBranchesPanelController;

    public GeneralTabController(CaseDialogModel model) {
        super(model);
        Log.entering(LOG, CLASSNAME, "<init>", model);
    }

    @Override
    public ExceptionHandler[] getSpecificHandlers() {
        // A missing variable is reported at the combo box, and incomplete branches are reported at
        // the branch table.
        return new ExceptionHandler[]{new SimpleExceptionHandler(VariableNotSpecifiedException.class, cbVariable),
                new TableExceptionHandler(CaseBranchIncompleteException.class, caseBranchesPanelController.getTable())};
    }

    @Override
    protected void specificUpdate() {
        Log.entering(LOG, CLASSNAME, "specificUpdate");
        cbVariable.setVariables(this.getModel().getAvailableVariables());
        cbVariable.setSelectedVariable(this.getModel().getVariable());
    }

    @Override
    protected void fillPanel(JPanel panel, GridBagLayout gridBag, GridBagConstraints c) {
        Log.entering(LOG, CLASSNAME, "fillPanel", panel, gridBag, c);

        c.gridx = GridBagConstraints.RELATIVE;
        c.gridy = GridBagConstraints.RELATIVE;
        c.weighty = 0;
        c.anchor = GridBagConstraints.CENTER;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.gridwidth = 1;
        c.weightx = 0;
        c.insets = UIConstants.INSETS;
        panel.add(new JLabel(com.syratec.constants.client.admin.UIConstants.LABEL_VARIABLE), c);

        c.gridwidth = GridBagConstraints.REMAINDER;
        c.weightx = 1;
        c.insets = UIConstants.INSETS;
        cbVariable = new VariableNameComboBox();
        // Each selection change is written straight back to the model.
        cbVariable.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                getModel().setVariable(cbVariable.getSelectedVariable());
            }
        });
        panel.add(cbVariable, c);

        // The branch panel takes the rest of the row and, with weighty 1, all the spare height of
        // the tab.
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.weighty = 1;
        c.insets = UIConstants.INSETS;
        c.fill = GridBagConstraints.BOTH;

        // Shares the same dialog model as this tab.
        caseBranchesPanelController = new CaseBranchesPanelController(getModel());

        panel.add(caseBranchesPanelController.getPanel(), c);
    }
}
