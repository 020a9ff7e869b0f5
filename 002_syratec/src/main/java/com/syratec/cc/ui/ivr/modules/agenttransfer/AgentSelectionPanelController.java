/*
 * Builds and drives a panel that chooses where an agent transfer goes. The target is either an
 * agent, given as a constant name from a list or as a variable, or an extension, given as constant
 * text or as a variable. Each control's listener writes one property into the panel model, while
 * update reads the actual model back and sets which controls are selected and enabled. getHandlers
 * ties validation exceptions for this panel's destination to the control holding the missing
 * value.
 */
package com.syratec.cc.ui.ivr.modules.agenttransfer;

import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.cc.ui.ivr.common.ModuleDataCausedExceptionHandler;
import com.syratec.cc.ui.ivr.common.VariableNameComboBox;
import com.syratec.cc.ui.ivr.variable.IVRVariable;
import com.syratec.ivr.common.ModuleDataException;
import com.syratec.ivr.common.ModuleException;
import com.syratec.ivr.modules.data.AgentTransferModuleData;
import com.syratec.ui.SimpleDocumentAdapter;
import com.syratec.ui.UIConstants;
import com.syratec.ui.UIUtils;
import com.syratec.ui.mvc.AbstractPanelController;
import com.syratec.ui.mvc.ExceptionHandler;
import com.syratec.util.Logger;
import com.syratec.util.StrUtils;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collection;

import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;

class AgentSelectionPanelController extends AbstractPanelController<AgentSelectionPanelModel> {
    private static final Logger LOG = new Logger(AgentSelectionPanelController.class);

    /**
     * The destination this panel edits; handlers accept only exceptions that report this same
     * destination.
     */
    private final AgentTransferModuleData.Destination destination;

    /**
     * Agent side: a top radio, then a choice of constant or variable, with a name list for the
     * constant and a variable list for the variable.
     */
    private JRadioButton rbAgent;
    private JRadioButton rbAgentConstant;
    private JRadioButton rbAgentVariable;
    private JComboBox cbAgentConstant;
    private VariableNameComboBox cbAgentVariable;

    /**
     * Extension side, laid out like the agent side but with free text for the constant.
     */
    private JRadioButton rbExtension;
    private JRadioButton rbExtensionConstant;
    private JRadioButton rbExtensionVariable;
    private JTextField tfExtensionConstant;
    private VariableNameComboBox cbExtensionVariable;

    public AgentSelectionPanelController(AgentSelectionPanelModel model,
                                         AgentTransferModuleData.Destination destination) {
        super(model);
        LOG.entering("<init>", model);

        this.destination = destination;

        // createPanel assigns every control field, so it must run before update, which
        // dereferences them all.
        setPanel(createPanel());
        update();
    }

    /**
     * Builds four handlers, one per "not specified" exception, each paired with the control for
     * that value. Any call on a constructed instance sees the controls already created.
     */
    public ExceptionHandler[] getHandlers() {
        return new ExceptionHandler[]{
                new AgentSelectionExceptionHandler(
                        AgentTransferModuleData.AgentNameConstantNotSpecifiedException.class, destination, cbAgentConstant),
                new AgentSelectionExceptionHandler(
                        AgentTransferModuleData.AgentNameVariableNotSpecifiedException.class, destination, cbAgentVariable),
                new AgentSelectionExceptionHandler(
                        AgentTransferModuleData.ExtensionConstantNotSpecifiedException.class, destination, tfExtensionConstant),
                new AgentSelectionExceptionHandler(
                        AgentTransferModuleData.ExtensionVariableNotSpecifiedException.class, destination, cbExtensionVariable),
        };
    }

    protected void update() {
        LOG.entering("update");

        // Controls are editable only when the model is both enabled and actual. Values are read
        // through getActualModel, while the listeners write through getModel.
        boolean en = getModel().isEnabled() && getModel().isActual();
        AgentSelectionPanelModel model = getModel().getActualModel();
        boolean agentButNotExtension = model.isAgentButNotExtensionSelected();
        Collection<IVRVariable> agentVariables = model.getAvailableAgentVariables();

        rbAgent.setEnabled(en);
        rbExtension.setEnabled(en);
        // The two top radios share a button group, so selecting one clears the other.
        if (agentButNotExtension) {
            rbAgent.setSelected(true);
        } else {
            rbExtension.setSelected(true);
        }

        // Sub-choices are enabled only on the active side, but they still show their stored
        // selection while disabled.
        rbAgentConstant.setEnabled(en && agentButNotExtension);
        rbAgentVariable.setEnabled(en && agentButNotExtension);
        if (model.isAgentButNotVarSelected()) {
            rbAgentConstant.setSelected(true);
        } else {
            rbAgentVariable.setSelected(true);
        }

        // A value field is enabled only when its whole path is chosen. For example, enabled plus
        // agent side plus constant mode enables the name list, while the agent variable list and
        // both extension fields stay disabled.
        cbAgentConstant.setEnabled(en && agentButNotExtension && model.isAgentButNotVarSelected());
        cbAgentVariable.setEnabled(en && agentButNotExtension && !model.isAgentButNotVarSelected());

        // The name list is refilled in sorted order before the stored name is selected, so the
        // selection is made among the new items.
        UIUtils.setComboBoxItemsSorted(cbAgentConstant, model.getAvailableAgentNames());
        cbAgentConstant.getModel().setSelectedItem(model.getAgentName());
        cbAgentVariable.setVariables(agentVariables);
        cbAgentVariable.setSelectedVariable(model.getAgentVariable());

        rbExtensionConstant.setEnabled(en && !agentButNotExtension);
        rbExtensionVariable.setEnabled(en && !agentButNotExtension);
        if (model.isVariableExtension()) {
            rbExtensionVariable.setSelected(true);
        } else {
            rbExtensionConstant.setSelected(true);
        }

        tfExtensionConstant.setEnabled(en && !agentButNotExtension && !model.isVariableExtension());
        cbExtensionVariable.setEnabled(en && !agentButNotExtension && model.isVariableExtension());

        String extensionText = model.getExtensionText();
        // Text is replaced only when it differs, because setText fires the document listener. That
        // listener would write the same value back into the model and move the caret.
        if (!StrUtils.equals(extensionText, tfExtensionConstant.getText())) {
            tfExtensionConstant.setText(extensionText);
        }
        // The extension variable list is filled from the same agent variable collection as the
        // agent variable list.
        cbExtensionVariable.setVariables(agentVariables);
        cbExtensionVariable.setSelectedVariable(model.getExtensionVariable());

    }

    private JPanel createPanel() {
        LOG.entering("createPanel");

        // One constraints object is reused for every add, so each block below resets the fields it
        // needs before adding.
        GridBagConstraints c = new GridBagConstraints();
        GridBagLayout gridBag = new GridBagLayout();
        JPanel panel = new JPanel(gridBag);

        c.anchor = GridBagConstraints.CENTER;
        c.fill = GridBagConstraints.HORIZONTAL;
        // Top-level radios fill a whole row. Each sub-choice row is a radio with weight 0,
        // followed by a field that ends the row and takes all spare width.
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.insets = UIConstants.INSETS;
        c.weightx = 1.0;

        this.rbAgent = UIUtils.createRadioButtonWithoutBorder(Strings.RADIOBUTTON_AGENT_NAME);
        this.rbAgent.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                getModel().setAgentButNotExtensionSelected(true);
            }
        });
        panel.add(rbAgent, c);

        c.gridwidth = 1;
        // The shared insets constant is cloned before its left inset grows by 21 pixels, so the
        // constant itself stays unchanged. The extra inset indents the sub-choice radio under its
        // top-level radio.
        c.insets = (Insets) UIConstants.SMALL_INSETS.clone();
        c.insets.left += 21;
        c.weightx = 0.0;

        this.rbAgentConstant = UIUtils.createRadioButtonWithoutBorder(Strings.TEXT_CONSTANT);
        this.rbAgentConstant.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                getModel().setAgentButNotVarSelected(true);
            }
        });
        panel.add(rbAgentConstant, c);

        c.gridwidth = GridBagConstraints.REMAINDER;
        // The field on the same row uses the shared constant directly, since nothing modifies it.
        c.insets = UIConstants.SMALL_INSETS;
        c.weightx = 1.0;

        this.cbAgentConstant = new JComboBox();
        this.cbAgentConstant.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Stores the selected item as the agent name, or null when nothing is selected.
                getModel().setAgentName((String) cbAgentConstant.getSelectedItem());
            }
        });
        panel.add(cbAgentConstant, c);

        c.gridwidth = 1;
        c.insets = (Insets) UIConstants.LAST_INSETS.clone();
        c.insets.left += 21;
        c.weightx = 0.0;

        this.rbAgentVariable = UIUtils.createRadioButtonWithoutBorder(Strings.TEXT_VARIABLE);
        this.rbAgentVariable.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                getModel().setAgentButNotVarSelected(false);
            }
        });
        panel.add(rbAgentVariable, c);

        c.gridwidth = GridBagConstraints.REMAINDER;
        c.insets = UIConstants.LAST_INSETS;
        c.weightx = 1.0;

        this.cbAgentVariable = new VariableNameComboBox();
        cbAgentVariable.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                getModel().setAgentVariable(cbAgentVariable.getSelectedVariable());
            }
        });
        panel.add(cbAgentVariable, c);

        // Each constant-or-variable pair gets its own group, and the two top radios get a third.
        // Choosing on one level therefore never clears another level's choice.
        ButtonGroup agentGroup = new ButtonGroup();
        agentGroup.add(rbAgentConstant);
        agentGroup.add(rbAgentVariable);

        c.gridwidth = GridBagConstraints.REMAINDER;
        c.insets = UIConstants.INSETS;

        this.rbExtension = UIUtils.createRadioButtonWithoutBorder(Strings.RADIOBUTTON_EXTENSION);
        rbExtension.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                getModel().setAgentButNotExtensionSelected(false);
            }
        });
        panel.add(rbExtension, c);

        c.gridwidth = 1;
        c.insets = (Insets) UIConstants.SMALL_INSETS.clone();
        c.insets.left += 21;
        c.weightx = 0.0;

        this.rbExtensionConstant = UIUtils.createRadioButtonWithoutBorder(Strings.TEXT_CONSTANT);
        rbExtensionConstant.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                getModel().setVariableExtension(false);
            }
        });
        panel.add(rbExtensionConstant, c);

        c.gridwidth = GridBagConstraints.REMAINDER;
        c.insets = UIConstants.SMALL_INSETS;
        c.weightx = 1.0;

        this.tfExtensionConstant = new JTextField();
        tfExtensionConstant.getDocument().addDocumentListener(new SimpleDocumentAdapter() {
            protected void update(DocumentEvent e) {
                // Every insert or removal writes the whole current text as the extension text.
                getModel().setExtensionText(tfExtensionConstant.getText());
            }
        });
        panel.add(tfExtensionConstant, c);

        c.gridwidth = 1;
        c.insets = (Insets) UIConstants.LAST_INSETS.clone();
        c.insets.left += 21;
        c.weightx = 0.0;

        this.rbExtensionVariable = UIUtils.createRadioButtonWithoutBorder(Strings.TEXT_VARIABLE);
        rbExtensionVariable.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                getModel().setVariableExtension(true);
            }
        });
        panel.add(rbExtensionVariable, c);

        c.gridwidth = GridBagConstraints.REMAINDER;
        c.insets = UIConstants.LAST_INSETS;
        c.weightx = 1.0;

        this.cbExtensionVariable = new VariableNameComboBox();
        cbExtensionVariable.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                getModel().setExtensionVariable(cbExtensionVariable.getSelectedVariable());
            }
        });
        panel.add(cbExtensionVariable, c);

        ButtonGroup extensionGroup = new ButtonGroup();
        extensionGroup.add(rbExtensionConstant);
        extensionGroup.add(rbExtensionVariable);

        ButtonGroup group = new ButtonGroup();
        group.add(rbAgent);
        group.add(rbExtension);

        return panel;
    }

    /**
     * Accepts an exception only if its class matches and it concerns this handler's destination,
     * so handlers built for different destinations do not claim each other's errors.
     */
    private static class AgentSelectionExceptionHandler extends ModuleDataCausedExceptionHandler {
        private final AgentTransferModuleData.Destination destination;

        public AgentSelectionExceptionHandler(Class<? extends ModuleDataException> causeClass,
                                              AgentTransferModuleData.Destination destination,
                                              Component component) {
            super(causeClass, component);
            this.destination = destination;
        }

        @Override
        protected boolean doesHandle(ModuleException cause) {
            // The cast runs only after the superclass check has matched the cause class, and it
            // assumes every class passed in is a DestinationNotSpecifiedException. Destinations
            // are compared by reference.
            return super.doesHandle(cause)
                    && ((AgentTransferModuleData.DestinationNotSpecifiedException) cause).getDestination() == destination;
        }
    }
}
