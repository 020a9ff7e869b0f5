/*
 * Edits one condition: a left-operand variable, a comparison type, and a right operand that is
 * either a constant or another variable. All state lives in BaseConditionDialogModel. Each
 * control's action listener writes its choice into the model, the model calls back on change, and
 * update() pushes the whole model state back into the controls. Subclasses add their own rows
 * through specificFillContentsPanel, between the variable row and the comparison-type row, and
 * implement save(), which the button controller calls.
 */
package com.syratec.cc.ui.ivr.modules.common.condition;

import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.cc.ui.ivr.common.VariableNameComboBox;
import com.syratec.cc.ui.ivr.variable.IVRVariable;
import com.syratec.cc.ui.ivr.variable.InitialValuePanel;
import com.syratec.constants.client.admin.UIConstants;
import com.syratec.ivr.common.Condition;
import com.syratec.ui.Five9Dialog2;
import com.syratec.ui.UIController;
import com.syratec.ui.UIUtils;
import com.syratec.ui.mvc.ModelListener;
import com.syratec.util.Logger;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collection;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public abstract class BaseConditionDialog extends Five9Dialog2 {
    /** This class's logger. */
    private static final Logger LOG = new Logger(BaseConditionDialog.class);

    /** Minimum width of the dialog. */
    private static final int DIALOG_MIN_WIDTH = 300;

    /**
     * Holds the whole condition being edited; the controls below are rebuilt from it by update()
     * and keep no separate state of their own.
     */
    private final BaseConditionDialogModel model;

    protected VariableNameComboBox cbVariable;
    private ComparisonTypeComboBox cbComparisonType;
    private JRadioButton rbConstant;
    private JRadioButton rbVariable;
    private InitialValuePanel initialValuePanel;
    private VariableNameComboBox cbVariableValue;

    public BaseConditionDialog(Dialog parent, String title, Collection<IVRVariable> variables, Condition condition, IVRVariable variable) {
        super(parent, UIConstants.TITLE_CONDITION);
        LOG.entering("<init>", new Object[] { parent, variables, condition });

        // The listener re-syncs the controls after each change a model setter reports, and the
        // setters only report a value that differs, so selections re-applied in update() settle
        // instead of looping back.
        model = new BaseConditionDialogModel(variables, condition, variable, new ModelListener() {
            public void changed() {
                update();
            }
        });

        // Initialize the dialog contents and state.

        init();
        // update() reads every control field that fillContentsPanel creates, so it can only run
        // once the contents exist; this first call loads the initial condition into them.
        update();
        // Widen to at least DIALOG_MIN_WIDTH before pack(), then fix the minimum size to the
        // packed size so the dialog cannot be shrunk below its laid-out rows.
        UIUtils.makePreferredWidthAtLeast(this, DIALOG_MIN_WIDTH);
        pack();
        setLocationRelativeTo(parent);
        setMinimumSize(getPreferredSize());
    }

    protected BaseConditionDialogModel getBaseModel() {
        return model;
    }

    protected Component createContentsComponent() {
        LOG.entering("createContentsComponent", new Object[] {});

        GridBagConstraints c = new GridBagConstraints();
        GridBagLayout gridBag = new GridBagLayout();

        JPanel panel = new JPanel(gridBag);
        panel.setBorder(UIUtils.createPanelBorder());
        c.insets = com.syratec.ui.UIConstants.SMALL_INSETS;

        fillContentsPanel(panel, gridBag, c);

        // Specify y with resizeable weight.
        c.weighty = 1.0;
        // c still holds the constraints of the last row added, the variable-value combo box
        // (REMAINDER, HORIZONTAL), so re-applying it with weighty 1.0 lets only that row take
        // extra height, keeping the other rows at the top.
        Component lastComponent = panel.getComponent(panel.getComponentCount() - 1);
        gridBag.setConstraints(lastComponent, c);

        return panel;
    }

    /**
     * Hook for subclass rows; it receives c as the variable combo box left it (gridwidth
     * REMAINDER, weightx 1.0, HORIZONTAL fill), and the comparison-type label that follows resets
     * those fields.
     */
    protected abstract void specificFillContentsPanel(JPanel panel, GridBagLayout gridBag, GridBagConstraints c);

    protected void fillContentsPanel(JPanel panel, GridBagLayout gridBag, GridBagConstraints c) {
        LOG.entering("fillContentsPanel", new Object[] { panel, gridBag, c });

        // Variable Name.
        c.gridwidth = 1;
        // Each row is a label cell with no extra width, anchored NORTHEAST, followed by a field
        // cell whose REMAINDER gridwidth ends the row and takes all extra width.
        c.weightx = 0.0;
        c.anchor = GridBagConstraints.NORTHEAST;
        c.fill = GridBagConstraints.NONE;
        JLabel lblVariable = new JLabel(UIConstants.LABEL_VARIABLE);
        gridBag.setConstraints(lblVariable, c);
        panel.add(lblVariable);

        c.gridwidth = GridBagConstraints.REMAINDER;
        c.weightx = 1.0;
        c.anchor = GridBagConstraints.NORTHWEST;
        c.fill = GridBagConstraints.HORIZONTAL;
        cbVariable = new VariableNameComboBox();
        cbVariable.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // The model then resets the constant editor to the empty value of the new
                // variable's type and triggers update().
                getBaseModel().setLeftOperandVariable(cbVariable.getSelectedVariable());
            }
        });
        gridBag.setConstraints(cbVariable, c);
        panel.add(cbVariable);

        specificFillContentsPanel(panel, gridBag, c);

        // Comparison Type.
        c.gridwidth = 1;
        c.weightx = 0.0;
        c.anchor = GridBagConstraints.NORTHEAST;
        c.fill = GridBagConstraints.NONE;
        JLabel lblComparisonType = new JLabel(UIConstants.LABEL_COMPARISON_TYPE);
        gridBag.setConstraints(lblComparisonType, c);
        panel.add(lblComparisonType);

        c.gridwidth = GridBagConstraints.REMAINDER;
        c.weightx = 1.0;
        c.anchor = GridBagConstraints.NORTHWEST;
        c.fill = GridBagConstraints.HORIZONTAL;
        cbComparisonType = new ComparisonTypeComboBox();
        cbComparisonType.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // The cast holds because setItems fills this box from a Set of
                // Condition.ComparisonType values.
                model.setComparisonType((Condition.ComparisonType) cbComparisonType.getSelectedItem());
            }
        });
        gridBag.setConstraints(cbComparisonType, c);
        panel.add(cbComparisonType);

        // Constant or Variable.
        c.gridwidth = 1;
        c.weightx = 0.0;
        c.anchor = GridBagConstraints.NORTHEAST;
        c.fill = GridBagConstraints.NONE;
        rbConstant = new JRadioButton(Strings.TEXT_CONSTANT);
        rbConstant.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // The radio buttons only flip the model's mode flag; the constant and the chosen
                // variable both stay in the model, so switching back shows the earlier entry.
                model.setIsVariableValue(false);
            }
        });
        gridBag.setConstraints(rbConstant, c);
        panel.add(rbConstant);

        c.gridwidth = GridBagConstraints.REMAINDER;
        c.weightx = 1.0;
        c.anchor = GridBagConstraints.NORTHWEST;
        c.fill = GridBagConstraints.HORIZONTAL;
        // The constant editor works directly on the model's ValueDialogModel, so getCondition()
        // reads the constant from there rather than through a listener here.
        initialValuePanel = new InitialValuePanel(model.getValueDialogModel());
        panel.add(initialValuePanel, c);

        c.gridwidth = 1;
        c.weightx = 0.0;
        c.anchor = GridBagConstraints.NORTHEAST;
        c.fill = GridBagConstraints.NONE;
        rbVariable = new JRadioButton(Strings.TEXT_VARIABLE);
        rbVariable.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                model.setIsVariableValue(true);
            }
        });
        gridBag.setConstraints(rbVariable, c);
        panel.add(rbVariable);

        c.gridwidth = GridBagConstraints.REMAINDER;
        c.weightx = 1.0;
        c.anchor = GridBagConstraints.NORTHWEST;
        c.fill = GridBagConstraints.HORIZONTAL;
        cbVariableValue = new VariableNameComboBox();
        cbVariableValue.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                model.setRigthOperandVariable(cbVariableValue.getSelectedVariable());
            }
        });
        gridBag.setConstraints(cbVariableValue, c);
        panel.add(cbVariableValue);

        // Make the constant value radio button and variable radio button the
        // same width.
        UIUtils.justifyComponentsDimensions(new Component[] { rbConstant, rbVariable });

        // Put the Constant and Variable radio button into a group.
        ButtonGroup group = new ButtonGroup();
        group.add(rbConstant);
        group.add(rbVariable);
    }

    /**
     * Rebuilds every control from the model after each change, setting the items before the
     * selection so the selected entry is among the items.
     */
    protected void update() {
        LOG.entering("update", new Object[] {});

        cbVariable.setVariables(getBaseModel().getAvailableVariables());
        cbVariable.setSelectedVariable(getBaseModel().getLeftOperandVariable());

        cbComparisonType.setItems(model.getAvailableComparisonTypes());
        // getComparisonType() returns null when the stored type does not suit the left variable,
        // leaving no selection, for example after switching to a variable whose type lacks the old
        // comparison.
        cbComparisonType.setSelectedItem(model.getComparisonType());

        // For example, IS_NULL or an incompatible type disables both radio buttons and both value
        // editors, while EQUALS in variable mode enables the radio buttons and cbVariableValue and
        // leaves the constant panel disabled.
        boolean isRightOperandEnabled = model.isRightOperandEnabled();
        rbVariable.setEnabled(isRightOperandEnabled);
        cbVariableValue.setEnabled(isRightOperandEnabled && model.isVariableValue());
        rbConstant.setEnabled(isRightOperandEnabled);
        initialValuePanel.setEnabled(isRightOperandEnabled && !model.isVariableValue());
        // The radio selection is only set while the right operand is enabled; otherwise the
        // buttons keep their last state, disabled.
        if (isRightOperandEnabled) {
            if (model.isVariableValue()) {
                rbVariable.setSelected(true);
                // The choices are refreshed only in variable mode and hold variables whose type
                // the left variable can take, excluding the left variable itself; the selection
                // becomes null when the current one no longer fits.
                cbVariableValue.setVariables(model.getAvailableVariableValues());
                cbVariableValue.setSelectedVariable(model.getRigthOperandVariable());
            }
            else {
                rbConstant.setSelected(true);
            }
        }
    }

    @Override
    protected UIController getButtonController() {
        LOG.entering("getButtonController", new Object[] {});

        // Routes the controller's save step to the abstract save() below, passing its success flag
        // through.
        return new Five9DlgUIController(this) {
            protected boolean save() {
                return BaseConditionDialog.this.save();
            }
        };
    }

    /**
     * Transfers the data from the controls in the custom panel back to the model. If the data is valid,
     * this method should close the dialog and return <code>true</code> to indicate a successful operation.
     * Otherwise, does not close the dialog and returns <code>false</code> to indicate an error.
     * @return <code>true</code> if the model is valid and the dialog has been closed, or <code>false</code>
     * if the model is invalid and no action has been taken.
     */
    protected abstract boolean save();
}
