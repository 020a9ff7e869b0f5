/*
 * Builds the Parameters tab of the foreign script dialog as one column of rows: a heading and a
 * table of initiating assignments, a pass-CRM checkbox, then a heading and a table of returned
 * assignments, and a return-CRM checkbox. The constructor creates the panel, then calls update()
 * to copy the dialog model's flags into the checkboxes and point both table controllers at the
 * model's panel models. From then on each checkbox writes its state straight back to the model.
 * Whether the tab is enabled is read from the model each time it is asked.
 */
package com.syratec.cc.ui.ivr.modules.foreignscript;

import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.cc.ui.ivr.modules.foreignscript.parameters.InitiatingVariablesPanelController;
import com.syratec.cc.ui.ivr.modules.foreignscript.parameters.ReturnedVariablesPanelController;
import com.syratec.ui.TitledLinePane;
import com.syratec.ui.UIConstants;
import com.syratec.ui.UIUtils;
import com.syratec.ui.mvc.AbstractTabController;
import com.syratec.ui.mvc.ExceptionHandler;
import com.syratec.util.Log;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

import org.apache.log4j.Logger;

/**
 * The parameters tab controller.
 *
 */
class ParametersTabController extends AbstractTabController<ForeignScriptDialogModel> {
    private static final Logger LOG = Logger.getLogger(ParametersTabController.class);
    private static final String CLASSNAME = ParametersTabController.class.getSimpleName();

    private static final int PANEL_MIN_WIDTH = 450;

    private InitiatingVariablesPanelController initiatingVariablesPanelController;
    private ReturnedVariablesPanelController returnedVariablesPanelController;

    private JCheckBox chkPassCRM;
    private JCheckBox chkReturnCRM;

    /**
     * Initializes a new instance of {@code ParametersTabController} class.
     *
     * @param model
     *         Dialog model.
     */
    public ParametersTabController(ForeignScriptDialogModel model) {
        super(Strings.CAPTION_PARAMETERS, model);
        Log.entering(LOG, CLASSNAME, "<init>", model);

        // createPanel() must run before update(), because update() uses the checkboxes and both
        // panel controllers and only createPanel() assigns them; in the other order update() would
        // throw a NullPointerException.
        setPanel(createPanel());
        update();

        // Runs last, so the minimum preferred width of PANEL_MIN_WIDTH is applied to the finished
        // panel.
        UIUtils.makePreferredWidthAtLeast(getPanel(), PANEL_MIN_WIDTH);
    }

    @Override
    public ExceptionHandler[] getHandlers() {
        // The tab has no exception handlers of its own and returns null rather than an empty
        // array.
        return null;
    }

    @Override
    public boolean isEnabled() {
        // Not cached, so the tab follows any change to the model's parameters-enabled flag.
        return getModel().areParametersEnabled();
    }

    @Override
    protected void update() {
        Log.entering(LOG, CLASSNAME, "update");

        // setSelected fires the item listeners when the state changes, so the listener writes the
        // same value back into the model; the round trip has no effect.
        chkPassCRM.setSelected(getModel().isPassCRM());
        chkReturnCRM.setSelected(getModel().isReturnCRM());

        // Re-points the table controllers on every update, so a panel model that the dialog model
        // has replaced is shown.
        initiatingVariablesPanelController.setModel(getModel().getInitiatingVariablesPanelModel());
        returnedVariablesPanelController.setModel(getModel().getReturnedVariablesPanelModel());
    }

    private JPanel createPanel() {
        Log.entering(LOG, CLASSNAME, "createPanel");

        // One constraints object is reused for every row; GridBagLayout keeps its own copy when a
        // component is added, so later changes to it do not affect rows already added.
        GridBagConstraints constraints = new GridBagConstraints();
        JPanel panel = new JPanel(new GridBagLayout());

        // REMAINDER ends the row after each component, so everything stacks in a single column,
        // and weightx 1 lets each row stretch across the full width.
        constraints.gridwidth = GridBagConstraints.REMAINDER;
        constraints.weightx = 1.0D;

        constraints.insets = UIConstants.INSETS;
        constraints.weighty = 0.0D;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        panel.add(TitledLinePane.createHighlighted(Strings.TEXT_CALLED_SCRIPT_VARIABLES_INITIATING), constraints);

        constraints.insets = UIConstants.LAST_INSETS;
        // Only the two tables get weighty 1 and fill BOTH, so they share all extra height equally
        // while the headings and checkboxes keep their natural height.
        constraints.weighty = 1.0D;
        constraints.fill = GridBagConstraints.BOTH;
        initiatingVariablesPanelController = new InitiatingVariablesPanelController(getModel().
                                                                                            getInitiatingVariablesPanelModel());
        JPanel initiatingVariablesPanel = initiatingVariablesPanelController.getPanel();
        initiatingVariablesPanel.setBorder(new EmptyBorder(UIConstants.INSETS));
        panel.add(initiatingVariablesPanel, constraints);

        // The clone is required because the next line changes the Insets in place; without it the
        // shared UIConstants.LAST_INSETS constant would be shifted 7 pixels for every other user.
        constraints.insets = (Insets) UIConstants.LAST_INSETS.clone();
        constraints.insets.left += 7;
        constraints.weighty = 0.0D;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        chkPassCRM = UIUtils.createCheckBoxWithoutBorder(Strings.CHECK_PASS_CRM_VARIABLES);
        // Fires on both select and deselect, so the model always holds the checkbox's current
        // state.
        chkPassCRM.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent e) {
                getModel().setPassCRM(chkPassCRM.isSelected());
            }
        });
        panel.add(chkPassCRM, constraints);

        // The shared INSETS constant is assigned again here, not changed, so no clone is needed.
        constraints.insets = UIConstants.INSETS;
        constraints.weighty = 0.0D;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        panel.add(TitledLinePane.createHighlighted(Strings.TEXT_RETURNED_VARIABLES), constraints);

        constraints.insets = UIConstants.LAST_INSETS;
        constraints.weighty = 1.0D;
        constraints.fill = GridBagConstraints.BOTH;
        returnedVariablesPanelController = new ReturnedVariablesPanelController(getModel().
                                                                                        getReturnedVariablesPanelModel());
        JPanel returnedVariablesPanel = returnedVariablesPanelController.getPanel();
        returnedVariablesPanel.setBorder(new EmptyBorder(UIConstants.INSETS));
        panel.add(returnedVariablesPanel, constraints);

        constraints.insets = (Insets) UIConstants.LAST_INSETS.clone();
        constraints.insets.left += 7;
        constraints.weighty = 0.0D;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        chkReturnCRM = UIUtils.createCheckBoxWithoutBorder(Strings.CHECK_RETURN_CRM_VARIABLES);
        chkReturnCRM.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent e) {
                getModel().setReturnCRM(chkReturnCRM.isSelected());
            }
        });
        panel.add(chkReturnCRM, constraints);

        return panel;
    }
}
