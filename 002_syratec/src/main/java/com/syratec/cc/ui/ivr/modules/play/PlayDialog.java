/*
 * Edits a Play module in a tabbed module dialog that wraps the module in a PlayDialogModel. A
 * General tab is added before the common tabs, and an email reply tab after them when the script
 * model says email reply is visible. The General tab maps the model's digit settings onto a
 * checkbox, a spinner, a combo box and two more checkboxes. Widget listeners push user edits into
 * the model, the model notifies changed, and changed writes every value back into the widgets
 * under a flag that stops those writes from echoing back.
 */
package com.syratec.cc.ui.ivr.modules.play;

import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.cc.ui.ivr.IVRScriptModel;
import com.syratec.cc.ui.ivr.modules.common.BaseGeneralTabController;
import com.syratec.cc.ui.ivr.modules.common.ModuleDialog;
import com.syratec.ivr.common.Module;
import com.syratec.ivr.modules.Play;
import com.syratec.ui.UIUtils;
import com.syratec.ui.mvc.ModelException;
import com.syratec.ui.mvc.ModelListener;
import com.syratec.util.Logger;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.SpinnerNumberModel;

public class PlayDialog extends ModuleDialog<PlayDialogModel> {
    private static final Logger LOG = new Logger(PlayDialog.class);

    /**
     * The module must be a Play; any other Module type throws ClassCastException while the model
     * is built. The two constructors differ only in owner type.
     */
    public PlayDialog(java.awt.Frame owner, Module module, IVRScriptModel scriptModel)
            throws ModelException {

        super(owner, new PlayDialogModel((Play) module, scriptModel));
        LOG.entering("<init>", new Object[]{owner, module, scriptModel});
    }

    public PlayDialog(java.awt.Dialog owner, Module module, IVRScriptModel scriptModel) throws ModelException {

        super(owner, new PlayDialogModel((Play) module, scriptModel));
        LOG.entering("<init>", new Object[]{owner, module, scriptModel});
    }

    @Override
    protected void createSpecificTabControllers() {
        LOG.entering("createSpecificTabControllers");
        // General
        addTabController(new GeneralTabController(getModel()));
    }

    @Override
    protected void createSpecificTabControllersAfterCommon() {
        LOG.entering("createSpecificTabControllersAfterCommon");

        // Visibility is checked once, when the tabs are created; a later change to the script
        // setting does not add or remove the tab here.
        if (getModel().isEmailReplyTabVisible()) {
            addTabController(new EmailReplyTabController(getModel()));
        }
    }

    private class GeneralTabController extends BaseGeneralTabController<PlayDialogModel>
            implements ModelListener {
        private SpinnerNumberModel numModel;
        private javax.swing.JCheckBox clearDigitBuffer;
        private javax.swing.JComboBox terminateDigitList;
        /**
         * True only while changed is copying model values into the widgets; the widget listeners
         * skip the model while it is set.
         */
        private boolean modelUpdateFlag = false;
        private javax.swing.JCheckBox checkBox;

        /**
         * Holds the digit subpanel, so changed can tie its activity to the model's interruptible
         * state.
         */
        private JPanel panel;
        private JCheckBox chbCollapsible;

        public GeneralTabController(PlayDialogModel model) {
            super(model);
            LOG.entering("<GeneralTabController.init>", new Object[]{model});
        }

        private JPanel createInterruptiblePanel() {
            // Replaces the panel field on each call, so changed acts on the subpanel built by the
            // most recent call.
            panel = new javax.swing.JPanel();

            panel.setBorder(BorderFactory.createTitledBorder(""));
            panel.setLayout(new java.awt.GridBagLayout());

            java.awt.GridBagConstraints c = new java.awt.GridBagConstraints();

            // Each row pairs a label with weight 0 and a control with REMAINDER and weight 1, so
            // controls take the spare width and labels stay right-aligned.
            c.anchor = java.awt.GridBagConstraints.LINE_END;
            c.insets = com.syratec.ui.UIConstants.BLOCK_MEMBER_INSETS;

            c.fill = java.awt.GridBagConstraints.NONE;
            c.gridwidth = 1;
            c.weightx = 0.0;

            final javax.swing.JLabel maxDigitsLabel =
                    new javax.swing.JLabel(com.syratec.constants.client.admin.UIConstants.LABEL_MAX_NUM_OF_DIGITS);

            panel.add(maxDigitsLabel, c);

            c.fill = java.awt.GridBagConstraints.HORIZONTAL;
            c.gridwidth = java.awt.GridBagConstraints.REMAINDER;
            c.weightx = 1.0;

            // Starts at 4 and allows 0 to 25 in steps of 1; changed overwrites the start value
            // with the model's count.
            numModel = new SpinnerNumberModel(4, 0, 25, 1);
            final javax.swing.JSpinner numberOfDigits = new javax.swing.JSpinner(numModel);
            UIUtils.setSpinnerEditable(numberOfDigits, false);

            panel.add(numberOfDigits, c);

            c.fill = java.awt.GridBagConstraints.NONE;
            c.gridwidth = 1;
            c.weightx = 0.0;

            final javax.swing.JLabel terminateDigitLabel =
                    new javax.swing.JLabel(com.syratec.constants.client.admin.UIConstants.LABEL_TERMINATION_DIGIT);

            panel.add(terminateDigitLabel, c);

            c.fill = java.awt.GridBagConstraints.HORIZONTAL;
            c.gridwidth = java.awt.GridBagConstraints.REMAINDER;
            c.weightx = 1.0;

            // Choices come from the model's fixed list: the not-accessible marker, "*" and "#".
            terminateDigitList =
                    new javax.swing.JComboBox(getModel().getTerminateDigitList());

            panel.add(terminateDigitList, c);

            c.anchor = java.awt.GridBagConstraints.FIRST_LINE_START;
            c.fill = java.awt.GridBagConstraints.NONE;
            c.gridwidth = 1;
            c.weightx = 0.0;
            clearDigitBuffer =
                    new javax.swing.JCheckBox(Strings.CHECK_CLEAR_USER_INPUT);

            panel.add(clearDigitBuffer, c);

            return panel;
        }

        /**
         * Adds the interruptible checkbox, the digit subpanel and the collapsible checkbox, then
         * lets the base class add its own rows. Listeners are wired last, because tuneDialog needs
         * every widget to exist.
         */
        protected void fillPanel(javax.swing.JPanel panel, java.awt.GridBagLayout gridBag,
                java.awt.GridBagConstraints c) {
            LOG.entering("fillPanel", new Object[]{panel, gridBag, c});
            c.gridwidth = java.awt.GridBagConstraints.REMAINDER;
            c.weighty = 0.0;
            c.weightx = 0.0;
            c.fill = java.awt.GridBagConstraints.HORIZONTAL;
            c.insets = com.syratec.ui.UIConstants.BLOCK_BEGIN_INSETS;

            checkBox =
                    new javax.swing.JCheckBox(Strings.CHECK_PM_PROMPT_CAN_BE_INTERRUPTED_BY_KEY);

            panel.add(checkBox, c);

            c.insets = com.syratec.ui.UIConstants.BLOCK_MEMBER_INSETS;

            panel.add(createInterruptiblePanel(), c);

            c.insets = com.syratec.ui.UIConstants.LAST_INSETS;

            chbCollapsible = new javax.swing.JCheckBox(Strings.TEXT_COLLAPSIBLE);

            panel.add(chbCollapsible, c);
            super.fillPanel(panel, gridBag, c);

            tuneDialog();
        }

        private void tuneDialog() {
            // Every widget listener except the collapsible one ignores events raised while
            // modelUpdateFlag is set, so changed can write the widgets without feeding values back
            // into the model.
            checkBox.addChangeListener(
                    new javax.swing.event.ChangeListener() {
                        @Override
                        public void stateChanged(javax.swing.event.ChangeEvent e) {
                            if (!isModelUpdateFlag()) {
                                // Ticking the box on a non-interruptible model sets 4 digits, "#"
                                // and clear-buffer. The model then notifies, and changed refreshes
                                // every widget while their events are ignored under the flag.
                                getModel().setInterruptible(checkBox.isSelected());
                            }
                        }
                    });

            numModel.addChangeListener(
                    new javax.swing.event.ChangeListener() {
                        @Override
                        public void stateChanged(javax.swing.event.ChangeEvent e) {
                            if (!isModelUpdateFlag()) {
                                getModel().setNumberOfDigits(numModel.getNumber()
                                        .intValue());
                            }
                        }
                    });

            terminateDigitList.addItemListener(
                    new java.awt.event.ItemListener() {
                        @Override
                        public void itemStateChanged(java.awt.event.ItemEvent e) {
                            // A combo box selection change fires DESELECTED for the old item and
                            // SELECTED for the new one; only the latter reaches the model.
                            if (!isModelUpdateFlag() && (e.getStateChange() == java.awt.event.ItemEvent.SELECTED)) {
                                getModel().setTerminateDigit((String) terminateDigitList.getSelectedItem());
                            }
                        }
                    });
            clearDigitBuffer.addChangeListener(
                    new javax.swing.event.ChangeListener() {
                        @Override
                        public void stateChanged(javax.swing.event.ChangeEvent e) {
                            if (!isModelUpdateFlag()) {
                                getModel().setClearDigitBuffer(clearDigitBuffer.isSelected());
                            }
                        }
                    });

            // Action events come from user clicks, not from setSelected in changed, and
            // setCollapsible returns early on an unchanged value, so this listener needs no flag
            // check.
            chbCollapsible.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    getModel().setCollapsible(chbCollapsible.isSelected());
                }
            });

            // Fills the widgets from the model before registering as its listener; the flag turns
            // the widget events from this first fill into no-ops.
            changed();
            getModel().addListener(this);
        }

        @Override
        public void changed() {
            LOG.entering("changed");
            // The try/finally clears the flag even if a widget setter throws; otherwise every
            // later user edit would be dropped.
            setModelUpdateFlag(true);
            try {
                clearDigitBuffer.setSelected(getModel().isClearDigitBuffer());
                terminateDigitList.setSelectedItem(getModel().getTerminateDigit());
                numModel.setValue(getModel().getNumberOfDigits());
                // The box is ticked unless the model meets all three non-interruptible conditions.
                // For example, 0 digits, the marker and no clear-buffer leave it unticked and the
                // subpanel inactive.
                checkBox.setSelected(!getModel().isNonInterruptible());
                UIUtils.setActive(panel, !getModel().isNonInterruptible(), true);

                chbCollapsible.setSelected(getModel().isCollapsible());
            } finally {
                setModelUpdateFlag(false);
            }
        }

        /**
         * Both flag accessors synchronize on this tab controller, so reads and writes use the same
         * lock.
         */
        private synchronized boolean isModelUpdateFlag() {
            return modelUpdateFlag;
        }

        private synchronized void setModelUpdateFlag(boolean modelUpdateFlag) {
            this.modelUpdateFlag = modelUpdateFlag;
        }
    }

}
