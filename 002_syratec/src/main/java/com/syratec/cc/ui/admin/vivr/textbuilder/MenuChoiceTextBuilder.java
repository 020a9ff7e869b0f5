/*
 * Adds a thumbnail section below the text builder's editor. A checkbox in the section's titled
 * border turns it on. When on, the thumbnail is either a typed text value or a chosen IVR
 * variable. User edits reach the model through updateThumbnail and the save methods, and update()
 * copies the model's thumbnail choice back into the text field, radio buttons and combo box. The
 * variable row is laid out only when the model has variables.
 */
package com.syratec.cc.ui.admin.vivr.textbuilder;

import com.syratec.cc.ui.i18n.common.Strings;
import com.syratec.cc.ui.ivr.common.CheckBoxTitledBorder;
import com.syratec.cc.ui.ivr.common.IVRUIUtils;
import com.syratec.cc.ui.ivr.common.IVRVariableComboBox;
import com.syratec.cc.ui.ivr.variable.IVRVariable;
import com.syratec.i18n.Translator;
import com.syratec.ivr.modules.data.MenuModuleData;
import com.syratec.ui.SimpleDocumentAdapter;
import com.syratec.ui.UIConstants;
import com.syratec.util.Logger;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;

public class MenuChoiceTextBuilder extends TextBuilder {

    private static final Logger LOG = new Logger(MenuChoiceTextBuilder.class);

    private JCheckBox chkThumbnailEnabled;
    private JRadioButton rbThumbnailValue;
    private JTextField tfThumbnailValue;
    private JRadioButton rbThumbnailVariable;
    private IVRVariableComboBox cbThumbnailVar;
    private JPanel thumbnailPanel;

    public MenuChoiceTextBuilder(Dialog parent, MenuChoiceTextBuilderModel model) {
        super(parent, model);
    }

    /**
     * The inherited editor gets all spare height (weighty 1). The thumbnail panel below it
     * stretches only horizontally.
     */
    @Override
    protected Component createContentsComponent() {
        JPanel panel = new JPanel(new GridBagLayout());
        final GridBagConstraints c = new GridBagConstraints();
        c.fill = GridBagConstraints.BOTH;
        c.anchor = GridBagConstraints.FIRST_LINE_START;
        c.gridwidth = 1;
        c.gridx = 0;
        c.gridy = GridBagConstraints.RELATIVE;

        c.weighty = 1d;
        c.weightx = 1d;
        panel.add(super.createContentsComponent(), c);

        c.fill = GridBagConstraints.HORIZONTAL;
        c.weighty = 0d;
        panel.add(createThumbnailPanel(), c);

        return panel;
    }

    /**
     * If the section is on and no radio is selected, the value radio is chosen. Its item listener
     * fires on that selection and re-enters this method and update() before the value is saved
     * here again.
     */
    private void updateThumbnail() {
        boolean isThumbnailEnabled = chkThumbnailEnabled.isSelected();
        setThumbnailPanelEnabled(isThumbnailEnabled);

        // Turning the section off clears the stored value to an empty string.
        if (!isThumbnailEnabled) {
            disableThumbnailValue();
        } else if (rbThumbnailValue.isSelected()) {
            saveThumbnailValue();
        } else if (rbThumbnailVariable.isSelected()) {
            saveThumbnailVariable();
        } else {
            rbThumbnailValue.setSelected(true);
            saveThumbnailValue();
        }
        getModel().setThumbnailEnabled(isThumbnailEnabled);
    }

    private JPanel createThumbnailPanel() {
        // Without variables, the variable radio and combo are still created, so listeners and
        // update() can use them, but they are never added to the panel or the group.
        boolean hasVars = !getModel().getVariables().isEmpty();
        ButtonGroup group = new ButtonGroup();
        thumbnailPanel = new JPanel(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.anchor = GridBagConstraints.LINE_START;
        c.insets = UIConstants.SMALL_INSETS;
        c.fill = GridBagConstraints.NONE;
        c.gridwidth = 1;
        c.weightx = 0d;
        rbThumbnailValue = new JRadioButton(Strings.TEXT_VALUE);
        thumbnailPanel.add(rbThumbnailValue, c);
        group.add(rbThumbnailValue);
        c.fill = GridBagConstraints.HORIZONTAL;
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.weightx = 1d;
        tfThumbnailValue = new JTextField(30);
        thumbnailPanel.add(tfThumbnailValue, c);

        c.fill = GridBagConstraints.NONE;
        c.gridwidth = 1;
        c.weightx = 0d;
        rbThumbnailVariable = new JRadioButton(Strings.TITLE_VARIABLE);
        if (hasVars) {
            thumbnailPanel.add(rbThumbnailVariable, c);
            group.add(rbThumbnailVariable);
        }
        c.fill = GridBagConstraints.HORIZONTAL;
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.weightx = 1d;
        cbThumbnailVar = new IVRVariableComboBox();
        if (hasVars) {
            cbThumbnailVar.setVariables(getModel().getVariables());
            thumbnailPanel.add(cbThumbnailVar, c);
        }
        // Reacts only to SELECTED, so a switch between radios runs once, for the newly chosen
        // button.
        ItemListener thumbnailListener = new ItemListener() {

            public void itemStateChanged(ItemEvent e) {
                if (e.getStateChange() == ItemEvent.SELECTED) {
                    updateThumbnail();
                    update();
                }
            }
        };
        rbThumbnailValue.addItemListener(thumbnailListener);
        rbThumbnailVariable.addItemListener(thumbnailListener);
        // Each document change writes the field's text to the model, including the setText calls
        // made by update().
        tfThumbnailValue.getDocument().addDocumentListener(new SimpleDocumentAdapter() {

            protected void update(DocumentEvent e) {
                saveThumbnailValue();
            }
        });
        cbThumbnailVar.addItemListener(new ItemListener() {

            public void itemStateChanged(ItemEvent e) {
                if (e.getStateChange() == ItemEvent.SELECTED) {
                    saveThumbnailVariable();
                }
            }
        });
        thumbnailPanel.setBorder(BorderFactory.createTitledBorder(Translator.label(Strings.TEXT_THUMBNAIL_URL)));

        // createThumbnailCheckbox assigns chkThumbnailEnabled, which must happen before the lines
        // below use it.
        CheckBoxTitledBorder checkboxtBorder = new CheckBoxTitledBorder(createThumbnailCheckbox(), thumbnailPanel,
                BorderFactory.createTitledBorder(Translator.label(Strings.TEXT_THUMBNAIL_URL)));

        thumbnailPanel.setBorder(checkboxtBorder);

        boolean isChkThumbnailEnabled = getModel().isThumbnailEnabled();
        // setSelected does not fire the checkbox's ActionListener, so building the panel does not
        // write the thumbnail back to the model.
        chkThumbnailEnabled.setSelected(isChkThumbnailEnabled);
        setThumbnailPanelEnabled(isChkThumbnailEnabled);
        update();
        return thumbnailPanel;
    }

    private JCheckBox createThumbnailCheckbox() {

        chkThumbnailEnabled = new JCheckBox(Translator.label(Strings.TEXT_THUMBNAIL_URL));

        // An ActionListener, unlike an ItemListener, runs only for user clicks, not for
        // setSelected calls in code.
        chkThumbnailEnabled.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                updateThumbnail();
            }
        });

        return chkThumbnailEnabled;
    }

    private void saveThumbnailValue() {
        getModel().setThumbnailValue(tfThumbnailValue.getText());
    }

    private void disableThumbnailValue() {
        getModel().setThumbnailValue("");
    }

    /**
     * A null selection does nothing. A non-variable entry moves the selection one index down. For
     * example, a non-variable at index 2 makes index 3 selected, and that SELECTED event runs this
     * method again for the new item.
     */
    private void saveThumbnailVariable() {
        Object selected = cbThumbnailVar.getSelectedItem();
        if (selected == null) {
            return;
        }
        if (!(selected instanceof IVRVariable)) {
            // a non-variable entry is not selectable; move on to the next item
            int selectedIndex = cbThumbnailVar.getSelectedIndex();
            cbThumbnailVar.setSelectedIndex(++selectedIndex);
        } else {
            getModel().setThumbnailVariable(((IVRVariable)selected).getName());
        }
    }

    /**
     * Enabling turns on only the radio buttons and leaves the text field and combo to update().
     * Disabling turns off every child.
     */
    private void setThumbnailPanelEnabled(boolean isEnabled) {
        for (Component component : thumbnailPanel.getComponents()) {
            if ((isEnabled && component instanceof JRadioButton)
                    || !isEnabled) {
                component.setEnabled(isEnabled);
            }
        }
    }

    /**
     * The two flags decide which input ends up enabled. When the section is off, both stay false,
     * so both inputs are disabled.
     */
    protected void update() {
        boolean isValue = false;
        boolean isVariable = false;
        if (getModel().isThumbnailEnabled()) {
            MenuModuleData.Choice thumbnail = getModel().getThumbnail();
            switch (thumbnail.type) {
                case VALUE:
                    // The text is replaced only when it differs from the model's value, because
                    // setText fires document events that write the text back. For example, value
                    // "a" with "a" already in the field leaves the field untouched. A null value
                    // clears the field.
                    if ((thumbnail.value != null && !thumbnail.value.equals(tfThumbnailValue.getText()))
                            || (thumbnail.value == null && tfThumbnailValue.getText() != null)) {
                        tfThumbnailValue.setText(thumbnail.value);
                    }
                    // If this button was not selected yet, this fires thumbnailListener, which
                    // re-enters updateThumbnail and update().
                    rbThumbnailValue.setSelected(true);
                    isValue = true;
                    break;
                case VARIABLE:
                    IVRVariable variable = IVRUIUtils.findVariable(getModel().getVariables(), thumbnail.varName);
                    cbThumbnailVar.setSelectedItem(variable);
                    rbThumbnailVariable.setSelected(true);
                    isVariable = true;
                    // For an unknown name, the combo selection becomes null and the stored value
                    // is cleared. The early return skips the enabling at the end, so both inputs
                    // keep their previous enabled state.
                    if (variable == null) {
                        LOG.error("Unknown IVRVariable: " + thumbnail.varName);
                        getModel().setThumbnailValue("");
                        return;
                    }
                    break;
                default:
                    throw new IllegalArgumentException("Unknown ThumbnailType:" + thumbnail.type);
            }
        }
        tfThumbnailValue.setEnabled(isValue);
        cbThumbnailVar.setEnabled(isVariable);
    }

    /**
     * The inherited model is the MenuChoiceTextBuilderModel passed to the constructor; this cast
     * exposes its thumbnail methods.
     */
    private MenuChoiceTextBuilderModel getModel() {
        return (MenuChoiceTextBuilderModel) model;
    }
}
