/*
 * Swing tab where the user picks whether the skill transfer raises or lowers call priority, and
 * whether the amount is a fixed number from 0 to 100 or comes from a variable. The constructor
 * builds the controls through createPanel, createMainPanel and createValuePanel, which store them
 * in fields, then calls update to copy the SkillTransferDialogModel state into them. Each
 * control's listener writes user edits straight back into the model, while update goes the other
 * way, setting selections and enabled state from the model. getHandlers ties the missing-variable
 * exception to the variable combo box.
 */
package com.syratec.cc.ui.ivr.modules.skilltransfer;

import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.cc.ui.ivr.common.ModuleDataCausedExceptionHandler;
import com.syratec.cc.ui.ivr.common.VariableNameComboBox;
import com.syratec.ivr.modules.data.SkillTransferModuleData;
import com.syratec.ivr.modules.data.SkillTransferModuleData.PriorityChangeType;
import com.syratec.ivr.modules.data.SkillTransferModuleData.PriorityChangeVariableNotSpecifiedException;
import com.syratec.ui.UIConstants;
import com.syratec.ui.UIUtils;
import com.syratec.ui.mvc.AbstractTabController;
import com.syratec.ui.mvc.ExceptionHandler;
import com.syratec.util.Log;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.apache.log4j.Logger;

/**
 * Tab to configure the call priority change of the skill transfer module.
 */
class PriorityTabController extends AbstractTabController<SkillTransferDialogModel> {
    private static final Logger LOG = Logger.getLogger(PriorityTabController.class);
    private static final String CLASSNAME = PriorityTabController.class.getSimpleName();

    private JRadioButton rbIncrease;
    private JRadioButton rbDecrease;
    private JRadioButton rbConstant;
    private JRadioButton rbVariable;
    private JSpinner spnConstant;
    private VariableNameComboBox cbVariable;

    /**
     * Constructs the tab controller.
     *
     * @param model Containing model
     */
    public PriorityTabController(SkillTransferDialogModel model) {
        super(Strings.TABPANE_PRIORITY, model);
        Log.entering(LOG, CLASSNAME, "<init>", model);

        // The panel must be built first because update dereferences the control fields that
        // createPanel fills; calling update earlier would throw a NullPointerException.
        setPanel(createPanel());
        update();
    }

    @Override
    public ExceptionHandler[] getHandlers() {
        // A new array is built on each call and reads cbVariable at that moment, so the handler
        // refers to the combo box created during construction.
        return new ExceptionHandler[]{
                new ModuleDataCausedExceptionHandler(
                        PriorityChangeVariableNotSpecifiedException.class,
                        cbVariable)
        };
    }

    /**
     * Updates the UI controls from the model data.
     */
    @Override
    protected void update() {
        Log.entering(LOG, CLASSNAME, "update");

        PriorityChangeType priorityChangeType = getModel().getPriorityChangeType();

        // Only INCREASE and DECREASE select a button; any other value is logged and leaves both
        // direction buttons as they were.
        switch (priorityChangeType) {
            case INCREASE:
                rbIncrease.setSelected(true);
                break;
            case DECREASE:
                rbDecrease.setSelected(true);
                break;
            default:
                LOG.error("Invalid PriorityChangeType value: " + priorityChangeType);
        }

        // Only the chosen value source stays editable: in variable mode the combo is enabled and
        // the spinner disabled, and the reverse in constant mode.
        boolean isVariablePriorityChange = getModel().isVariablePriorityChange();
        cbVariable.setEnabled(isVariablePriorityChange);
        spnConstant.setEnabled(!isVariablePriorityChange);

        if (isVariablePriorityChange) {
            rbVariable.setSelected(true);
            // The variable list is only refreshed in variable mode; in constant mode the combo
            // keeps its earlier contents but is disabled.
            cbVariable.setVariables(getModel().getAvailablePriorityChangeVariables());
            cbVariable.setSelectedVariable(getModel().getPriorityChangeVariable());
        } else {
            rbConstant.setSelected(true);
            UIUtils.setInteger(spnConstant, getModel().getPriorityChangeConstant());
        }
    }

    /**
     * Creates tab panel.
     *
     * @return Tab panel
     */
    private JPanel createPanel() {
        Log.entering(LOG, CLASSNAME, "createPanel");

        GridBagConstraints c = new GridBagConstraints();
        GridBagLayout gridBag = new GridBagLayout();
        JPanel panel = new JPanel(gridBag);

        // The main panel spans the full width at the top of the tab.
        c.insets = UIConstants.INSETS;
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.anchor = GridBagConstraints.NORTH;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.weightx = 1.0;

        panel.add(createMainPanel(), c);

        c.insets = UIConstants.FIRST_INSETS;
        // Giving the interval label's row weighty 1.0 sends all spare vertical space to that row,
        // and the NORTH anchor keeps both rows pinned to the top.
        c.weighty = 1.0;

        // The bounds 0 and 100 match those of the spinner built in createValuePanel, so changing
        // one range means changing the other.
        String priorityIntervalText = MessageFormat.format(Strings.LABEL_PRIORITY_INTERVAL,
                0, 100);

        panel.add(new JLabel(priorityIntervalText), c);

        return panel;
    }

    /**
     * Creates the main panel of the tab.
     *
     * @return panel
     */
    private JPanel createMainPanel() {
        Log.entering(LOG, CLASSNAME, "createMainPanel");

        GridBagConstraints c = new GridBagConstraints();

        JPanel panel = new JPanel(new GridBagLayout());
        panel.setBorder(BorderFactory.createTitledBorder(Strings.TEXT_CHANGE_CALL_PRIORITY));

        rbIncrease = UIUtils.createRadioButtonWithoutBorder(Strings.RADIOBUTTON_INCREASE);
        // Clicking a direction button writes the matching PriorityChangeType into the model
        // immediately.
        rbIncrease.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                getModel().setPriorityChangeType(PriorityChangeType.INCREASE);
            }
        });

        c.insets = UIConstants.INSETS;
        c.anchor = GridBagConstraints.LINE_START;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.gridy = 0;
        c.gridx = 0;
        panel.add(rbIncrease, c);

        rbDecrease = UIUtils.createRadioButtonWithoutBorder(Strings.RADIOBUTTON_DECREASE);
        rbDecrease.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                getModel().setPriorityChangeType(PriorityChangeType.DECREASE);
            }
        });
        // Column 1 takes the spare width, so rbIncrease in column 0 stays at its preferred size on
        // the left.
        c.weightx = 1.0;
        c.gridx++;
        panel.add(rbDecrease, c);

        // The direction buttons form their own group, separate from the constant/variable group,
        // so direction and value source are chosen independently.
        ButtonGroup directionGroup = new ButtonGroup();
        directionGroup.add(rbIncrease);
        directionGroup.add(rbDecrease);

        c.gridx = 0;
        c.gridy++;
        // A gridwidth of 2 makes the label, and the value panel added after it, span both
        // direction columns.
        c.gridwidth = 2;
        panel.add(new JLabel(Strings.TEXT_BY_VALUE), c);

        c.gridy++;
        // The shared INSETS object is cloned so that setting left to 21 indents only the value
        // panel and does not alter the insets used elsewhere.
        c.insets = (Insets) UIConstants.INSETS.clone();
        c.insets.left = 21;

        panel.add(createValuePanel(), c);

        return panel;
    }

    /**
     * Creates panel, containing parameters of priority change value.
     *
     * @return priority change value panel
     */
    private JPanel createValuePanel() {
        GridBagConstraints c = new GridBagConstraints();

        JPanel panel = new JPanel(new GridBagLayout());

        rbConstant = new JRadioButton(Strings.TEXT_CONSTANT);
        rbConstant.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                getModel().setVariablePriorityChange(false);
            }
        });
        c.anchor = GridBagConstraints.LINE_START;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.insets = UIConstants.BLOCK_MEMBER_INSETS;
        c.gridy = 0;
        c.gridx = 0;
        c.weightx = 0.0;
        panel.add(rbConstant, c);

        // The spinner is limited to 0 to 100, and every change event stores its current integer as
        // the model's constant.
        spnConstant = UIUtils.createIntegerSpinner(0, 100);
        spnConstant.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent e) {
                getModel().setPriorityChangeConstant(UIUtils.getInteger(spnConstant));
            }
        });
        c.gridx++;
        c.weightx = 1.0;
        panel.add(spnConstant, c);

        rbVariable = new JRadioButton(Strings.TEXT_VARIABLE);
        rbVariable.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                getModel().setVariablePriorityChange(true);
            }
        });
        // Column 0 holds the radio buttons at their preferred width, while column 1 takes the
        // extra width for the spinner and combo.
        c.weightx = 0.0;
        c.gridx = 0;
        c.weightx = 0.0;
        c.gridy++;
        panel.add(rbVariable, c);

        cbVariable = new VariableNameComboBox();
        cbVariable.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Each selection in the combo stores the chosen variable in the model.
                getModel().setPriorityChangeVariable(cbVariable.getSelectedVariable());
            }
        });
        c.gridx++;
        c.weightx = 1.0;
        panel.add(cbVariable, c);

        // These two buttons are mutually exclusive; their listeners only set the model flag, and
        // the enabling of the spinner and combo is done in update.
        ButtonGroup valueGroup = new ButtonGroup();
        valueGroup.add(rbConstant);
        valueGroup.add(rbVariable);

        return panel;
    }
}
