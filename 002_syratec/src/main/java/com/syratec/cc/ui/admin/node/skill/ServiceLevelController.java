/*
 * Builds the Swing panel for a skill's service-level settings and keeps it in step with a
 * ServiceLevelModel. The speed-of-answer and minimum-time spinners are bound directly to the
 * model's SpinnerNumberModel instances, so their values live in the model. The override checkbox
 * writes its state back through setOverrideDefaults. update() reads the override flag to enable or
 * disable both spinners and to reselect the checkbox. It needs all three fields set, so the
 * constructor builds the panel before calling it.
 */
package com.syratec.cc.ui.admin.node.skill;

import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.ui.UIConstants;
import com.syratec.ui.UIUtils;
import com.syratec.ui.mvc.AbstractPanelController;
import com.syratec.ui.mvc.ExceptionHandler;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;

class ServiceLevelController extends AbstractPanelController<ServiceLevelModel> {

    private JSpinner speedSpinner;
    private JSpinner timeSpinner;
    private JCheckBox chbOverrideGlobals;

    ServiceLevelController(ServiceLevelModel model) {
        super(model);
        setPanel(createPanel());
        update();
    }

    private JPanel createPanel() {
        // Stacks a header, a grey description, the content and a filler in one column; gridx stays
        // 0 and each row only advances gridy.
        JPanel panel = new JPanel(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.anchor = GridBagConstraints.LINE_START;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.gridwidth = 1;
        c.weightx = 1;
        c.gridy = 0;

        c.insets = UIConstants.FIRST_INSETS;
        c.gridx = 0;
        panel.add(createHeaderPanel(), c);

        c.gridy++;
        c.insets = UIConstants.SMALL_INSETS;
        panel.add(createDescriptionPanel(), c);
        c.gridy++;
        panel.add(createContentPanel(), c);
        c.gridy++;
        // Only the final empty panel gets vertical weight, so it absorbs spare height and keeps
        // the rows above pinned to the top.
        c.weighty = 1;
        panel.add(new JPanel(), c);
        return panel;
    }
    
    private static JPanel createDescriptionPanel() {
        JPanel panel = new JPanel(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        panel.setBackground(Color.LIGHT_GRAY);
        c.anchor = GridBagConstraints.LINE_START;
        c.insets = UIConstants.INSETS;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.gridwidth = 1;
        c.weightx = 1;
        panel.add(new JLabel(Strings.TEXT_SERVICE_LEVEL_PARAMS_DESCRIPTION), c);
        return panel;
    }
    
    private JPanel createContentPanel() {
        JPanel panel = new JPanel(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.anchor = GridBagConstraints.LINE_START;
        c.insets = UIConstants.SMALL_INSETS;
        c.gridwidth = 1;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.gridy = 0;

        c.gridx = 0;
        c.weightx = 0.3;
        panel.add(new JLabel(com.syratec.constants.client.admin.UIConstants.LABEL_KPI_SPEED_OF_ANSWER), c);
        c.gridx++;
        c.weightx = 0.7;
        // The spinner shares the model's SpinnerNumberModel, so any value it shows or changes is
        // the value the model later reports.
        speedSpinner = new JSpinner(getModel().getSpeedSpinnerModel());
        UIUtils.setSpinnerEditable(speedSpinner, false);
        panel.add(speedSpinner, c);

        c.gridy = 1;
        c.gridx = 0;
        c.weightx = 0.3;
        panel.add(new JLabel(com.syratec.constants.client.admin.UIConstants.LABEL_KPI_MINIMUM_TIME), c);
        c.gridx++;
        c.weightx = 0.7;
        timeSpinner = new JSpinner(getModel().getTimeSpinnerModel()); 
        UIUtils.setSpinnerEditable(timeSpinner, false);
        panel.add(timeSpinner, c);
        
        c.gridy = 2;
        c.gridx = 0;
        // A gridwidth of 0 is GridBagConstraints.REMAINDER, which lets the checkbox span the rest
        // of the third row.
        c.gridwidth = 0;
        chbOverrideGlobals = new JCheckBox(Strings.TEXT_OVERRIDE_SKILL_GLOBALS);
        chbOverrideGlobals.setSelected(getModel().isOverrideDefaults());
        // The listener pushes the new state into the model; unticking the box there also resets
        // both spinner values to the global defaults.
        chbOverrideGlobals.addActionListener(l -> getModel().setOverrideDefaults(chbOverrideGlobals.isSelected()));
        panel.add(chbOverrideGlobals, c);
        return panel;
    }

    private static JPanel createHeaderPanel() {
        JPanel panel = new JPanel(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.anchor = GridBagConstraints.LINE_START;

        // The shared insets constant is cloned before its left edge is zeroed, so the change stays
        // local to this constraint and does not alter UIConstants.INSETS.
        c.insets = (Insets) UIConstants.INSETS.clone();
        c.insets.left = 0;
        c.fill = GridBagConstraints.NONE;
        c.weightx = 0;
        panel.add(new JLabel(UIUtils.toHtml(Strings.TEXT_PARAMS_OF_KEY_PERFORMNACE, 110)), c);

        c.insets = (Insets) UIConstants.INSETS.clone();
        c.insets.right = 0;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.weightx = 1;
        panel.add(UIUtils.createLinePane(), c);

        return panel;
    }

    @Override
    protected void update() {
        // The spinners can be used only while per-skill values override the globals.
        speedSpinner.setEnabled(getModel().isOverrideDefaults());
        timeSpinner.setEnabled(getModel().isOverrideDefaults());
        chbOverrideGlobals.setSelected(getModel().isOverrideDefaults());
    }

    @Override
    public ExceptionHandler[] getHandlers() {
        return new ExceptionHandler[0];
    }
}
