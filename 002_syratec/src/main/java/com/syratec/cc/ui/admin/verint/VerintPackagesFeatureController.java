/*
 * Builds an admin tab of Verint package check boxes under a Send to Verint check box. They are
 * indented into a call recording group and a workforce management group, with an identifier field
 * under screen recording outside profile tabs. createPanel creates a check box for each package
 * the model offers and keeps it in a map. modelChanged then copies selection, enabled state and
 * visibility from the model, once at construction and again on each model notification. Check box
 * changes go through notifying model setters, while typing in the identifier field uses the silent
 * setter.
 */
package com.syratec.cc.ui.admin.verint;

import com.syratec.cc.ui.admin.AdminTranslator;
import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.i18n.Translator;
import com.syratec.ui.SimpleDocumentAdapter;
import com.syratec.ui.UIConstants;
import com.syratec.ui.mvc.AbstractTabController;
import com.syratec.ui.mvc.ExceptionHandler;
import com.syratec.ui.mvc.ModelListener;
import com.syratec.ui.text.LimitedTextField;
import com.syratec.util.Logger;
import com.syratec.verint.VerintPackage;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.HashMap;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;

public class VerintPackagesFeatureController extends AbstractTabController<VerintPackagesFeatureModel>
{
    private static final Logger LOG = new Logger(VerintPackagesFeatureController.class);
    private static final int MAX_RECORDING_IDENT_LENGTH = 128;
    private JCheckBox sendToVerintCheckbox = null;
    private JTextField screenRecordingTextField = null;
    private JLabel screenRecordingTextLabel = null;
    /**
     * Holds only the packages the model offers, so lookups may return null; the map is sized for
     * every enum value.
     */
    private HashMap<VerintPackage, JCheckBox> verintCheckBoxes = new HashMap<VerintPackage, JCheckBox>(VerintPackage.values().length);
    private final boolean isProfileTab;

    public VerintPackagesFeatureController(String title, VerintPackagesFeatureModel model, boolean isProfileTab) {
        super(title, model);

        this.isProfileTab = isProfileTab;

        setPanel(createPanel());
        // Needed once up front because createPanel does not apply the agent-role visibility rules.
        modelChanged();

        model.addListener(new ModelListener() {
            @Override
            public void changed() {
                modelChanged();
            }
        });
    }

    private void modelChanged() {
        // update Send to Verint
        sendToVerintCheckbox.setSelected(getModel().isSendToVerint());
        // Locked while a profile dictates the values.
        sendToVerintCheckbox.setEnabled(!getModel().isInProfile());
        // update VerintPackages checkboxes status
        JCheckBox checkBox = null;
        for (VerintPackage p : VerintPackage.values()) {
            checkBox = verintCheckBoxes.get(p);
            if (checkBox != null) {
                // Enabled state here follows isVerintPackageEnabled only, whereas createPanel also
                // disables every package box while in profile.
                checkBox.setEnabled(getModel().isVerintPackageEnabled(p));
                checkBox.setSelected(getModel().isVerintPackageSelected(p));
                // Package boxes, the identifier field and its label are shown only for users with
                // the agent role.
                checkBox.setVisible(getModel().hasAgentRole());
            }
        }
        // update screen recording identifier
        if (screenRecordingTextField != null) {
            // Runs only on notifications, never during typing, since the field's listener uses the
            // silent setter; a notifying one would change the document inside its own event.
            screenRecordingTextField.setText(getModel().getScreenRecordingIdent());
            screenRecordingTextField.setVisible(getModel().hasAgentRole());
            screenRecordingTextLabel.setVisible(getModel().hasAgentRole());
        }
    }

    public ExceptionHandler[] getHandlers() {
        return new ExceptionHandler[0];
    }

    protected void update() {
    }

    private JPanel createPanel() {
        LOG.entering("createPanel");
        JPanel panel = new JPanel(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.anchor = GridBagConstraints.LINE_START;
        // Cloned because c.insets.left is changed repeatedly below to indent the rows.
        c.insets = (Insets) UIConstants.SMALL_INSETS.clone();
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.fill = GridBagConstraints.NONE;
        c.weightx = 1.0;

        // add Verint packages
        for(final VerintPackage p : VerintPackage.values()) {
            if (getModel().isVerintPackage(p)) {
                final JCheckBox checkBox = new JCheckBox(AdminTranslator.translate(p));
                if (getModel().isInProfile()) {
                    checkBox.setEnabled(false);
                }
                else {
                    checkBox.setEnabled(getModel().isVerintPackageEnabled(p));
                }
                checkBox.setSelected(getModel().isVerintPackageSelected(p));
                // Also fires on rollover and press, so selectVerintPackage may be called with an
                // unchanged selection.
                checkBox.getModel().addChangeListener(new ChangeListener() {
                    public void stateChanged(ChangeEvent e) {
                        getModel().selectVerintPackage(p, checkBox.isSelected());
                    }
                });
                verintCheckBoxes.put(p, checkBox);
            }
        }

        // add "Send to Verint" checkbox
        sendToVerintCheckbox = new JCheckBox(Strings.TEXT_VERINT_SEND_TO_VERINT);
        sendToVerintCheckbox.setSelected(getModel().isSendToVerint());
        sendToVerintCheckbox.setEnabled(!getModel().isInProfile());
        sendToVerintCheckbox.getModel().addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent e) {
                getModel().setSendToVerint(sendToVerintCheckbox.isSelected());
            }
        });
        panel.add(sendToVerintCheckbox, c);

        // add Call Recording Group
        JCheckBox checkBox = verintCheckBoxes.get(VerintPackage.CALL_RECORDING);
        // The whole call recording group, including screen recording and quality monitoring, is
        // laid out only when the call recording box exists; left insets of 20, 40 and 60 show how
        // deeply each box is nested.
        if (checkBox != null) {
            c.insets.left = UIConstants.SMALL_INSETS.left + 20;
            panel.add(checkBox, c);

            c.insets.left = UIConstants.SMALL_INSETS.left + 40;
            checkBox = verintCheckBoxes.get(VerintPackage.SCREEN_RECORDING);
            if (checkBox != null) {
                panel.add(checkBox, c);
                // The identifier field exists only off profile tabs, so modelChanged and
                // isScreenRecordingIdVisible must handle it being null.
                if (!isProfileTab) {
                    screenRecordingTextField = new LimitedTextField(panel, MAX_RECORDING_IDENT_LENGTH);
                    screenRecordingTextField.setText(getModel().getScreenRecordingIdent());
                    screenRecordingTextField.getDocument().addDocumentListener(new SimpleDocumentAdapter() {
                        public void update(DocumentEvent e) {
                            getModel().setScreenRecordingIdentSilent(screenRecordingTextField.getText());
                        }
                    });

                    screenRecordingTextLabel = new JLabel(Translator.label(Strings.TEXT_VERINT_SCREEN_RECORDING_IDENT));
                    c.insets.left = UIConstants.SMALL_INSETS.left + 60;
                    // Label and field share a row: the label takes one cell, and the field takes
                    // the rest and stretches horizontally.
                    c.gridwidth = 1;
                    c.weightx = 0.0;
                    c.fill = GridBagConstraints.NONE;
                    panel.add(screenRecordingTextLabel, c);

                    screenRecordingTextField.setColumns(25);
                    c.gridwidth = GridBagConstraints.REMAINDER;
                    c.weightx = 1.0;
                    c.fill = GridBagConstraints.HORIZONTAL;
                    panel.add(screenRecordingTextField, c);
                }
            }
            // Restores single-row, non-stretching constraints after the label and field row
            // changed them, whether or not that row was built.
            c.anchor = GridBagConstraints.LINE_START;

            c.insets.left = UIConstants.SMALL_INSETS.left + 40;
            c.gridwidth = GridBagConstraints.REMAINDER;
            c.fill = GridBagConstraints.NONE;
            c.weightx = 1.0;
            checkBox = verintCheckBoxes.get(VerintPackage.QUALITY_MONITORING);
            if (checkBox != null) {
                panel.add(checkBox, c);
            }

            c.insets.left = UIConstants.SMALL_INSETS.left + 60;
            checkBox = verintCheckBoxes.get(VerintPackage.ANALYTICS_DRIVEN_QUALITY);
            if (checkBox != null) {
                panel.add(checkBox, c);
            }

            c.insets.left = UIConstants.SMALL_INSETS.left + 40;
            checkBox = verintCheckBoxes.get(VerintPackage.SPEECH_ANALYTICS);
            if (checkBox != null) {
                panel.add(checkBox, c);
            }
            checkBox = verintCheckBoxes.get(VerintPackage.ADVANCED_DESKTOP_ANALYTICS);
            if (checkBox != null) {
                panel.add(checkBox, c);
            }
        }

        // add Workforce Management Group
        c.insets.left = UIConstants.SMALL_INSETS.left + 20;
        // Workforce boxes sit at the first nesting level whether or not the call recording group
        // exists.
        checkBox = verintCheckBoxes.get(VerintPackage.WORKFORCE_MANAGEMENT);
        if (checkBox != null) {
            panel.add(checkBox, c);
        }
        checkBox = verintCheckBoxes.get(VerintPackage.PERFORMANCE_MANAGEMENT);
        if (checkBox != null) {
            panel.add(checkBox, c);
        }

        // The filler absorbs spare space so that all rows stay at the top.
        c.fill = GridBagConstraints.BOTH;
        c.weighty = 1;
        c.insets.left = UIConstants.SMALL_INSETS.left + 20;

        //add filler
        panel.add(new JPanel(), c);

        return panel;
    }

    /**
     * False on profile tabs, where no field is created, and while modelChanged hides the field for
     * users without the agent role; isVisible checks only the field's own flag, not its parents'.
     */
    public boolean isScreenRecordingIdVisible() {
        return (screenRecordingTextField != null && screenRecordingTextField.isVisible());
    }
}
