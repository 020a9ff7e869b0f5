/*
 * Swing tab that edits the SAML identity provider settings held in a SAMLConfigModel. A list of
 * aliases sits on the left, and the fields and certificates panel of the selected entry sit on the
 * right. List selection and the add, delete, apply and restore buttons call the model directly.
 * Each text or combo change is copied at once into the selected entry's config. update() rebuilds
 * the list and fields from the model, and the updating flag keeps the listeners that fire during
 * that rebuild from writing back. canClose offers to apply and save pending changes before the tab
 * closes.
 */
package com.syratec.cc.ui.admin.config.saml;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;

import com.syratec.cc.ui.Utils;
import com.syratec.cc.ui.admin.common.UIUtilsCallback;
import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.inf.interfaces.SAMLConfig;
import com.syratec.ui.SimpleDocumentAdapter;
import com.syratec.ui.mvc.AbstractTabController;
import com.syratec.ui.mvc.ExceptionHandler;

/**
 * The single sign-on tab of the domain configuration: the list of identity provider settings,
 * the fields of the selected one and its certificates. Edits go to the selected copy; Apply
 * puts them into the list, and the dialog's save stores the list.
 */
public class SAMLConfigTabController extends AbstractTabController<SAMLConfigModel> {

    /**
     * Parent window for the confirm and error dialogs.
     */
    private final Window window;
    private final DefaultListModel<String> listModel = new DefaultListModel<String>();
    private final JList<String> list = new JList<String>(listModel);
    private final JTextField aliasField = new JTextField(30);
    private final JTextField issuerField = new JTextField(30);
    /**
     * The choices are fixed when the tab is built, from SAMLConfigModel.getNameIDFormats().
     */
    private final JComboBox<String> nameIdFormatCombo = new JComboBox<String>(
            SAMLConfigModel.getNameIDFormats().toArray(new String[0]));
    private final JTextField postUrlField = new JTextField(30);
    private final JTextField redirectUrlField = new JTextField(30);
    /**
     * True only while update() pushes model values into the widgets. The listeners check it, so
     * calls such as setText and setSelectedIndex are not copied back into the model or treated as
     * a user selection.
     */
    private boolean updating;

    public SAMLConfigTabController(Window window, SAMLConfigModel model, UIUtilsCallback uiCallback) {
        super(Strings.CAPTION_SAML_CONFIGURATION, model);
        this.window = window;
        // The certificates controller works on the same model. update() runs last, after all
        // listeners exist, so the widgets open showing the model's current selection.
        setPanel(createPanel(new SAMLCertificatesController(window, model, uiCallback).getPanel()));
        update();
    }

    private JPanel createPanel(JPanel certificatesPanel) {
        list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        list.addListSelectionListener(e -> {
            // Ignores events fired during update, intermediate adjusting events, and an empty
            // selection (index -1), so only a settled user choice selects a model item.
            if (!updating && !e.getValueIsAdjusting() && list.getSelectedIndex() >= 0) {
                getModel().selectItem(list.getSelectedIndex());
            }
        });
        JButton add = new JButton(com.syratec.cc.ui.i18n.common.Strings.ACTION_ADD);
        add.addActionListener(e -> getModel().createValue());
        JButton remove = new JButton(com.syratec.cc.ui.i18n.common.Strings.ACTION_DELETE);
        remove.addActionListener(e -> getModel().removeSelectedValue());
        JPanel listButtons = new JPanel(new FlowLayout(FlowLayout.LEADING, 0, 0));
        listButtons.add(add);
        listButtons.add(remove);
        JPanel listPanel = new JPanel(new BorderLayout(0, 5));
        listPanel.add(new JScrollPane(list), BorderLayout.CENTER);
        listPanel.add(listButtons, BorderLayout.SOUTH);

        JPanel fields = new JPanel(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.insets = new Insets(2, 2, 2, 2);
        c.anchor = GridBagConstraints.WEST;
        addRow(fields, c, com.syratec.cc.ui.i18n.common.Strings.TEXT_SAML_ALIAS, aliasField);
        addRow(fields, c, com.syratec.cc.ui.i18n.common.Strings.TEXT_SAML_ISSUER, issuerField);
        addRow(fields, c, com.syratec.cc.ui.i18n.common.Strings.TEXT_SAML_NAME_ID_FORMAT, nameIdFormatCombo);
        addRow(fields, c, com.syratec.cc.ui.i18n.common.Strings.TEXT_SAML_POST_URL, postUrlField);
        addRow(fields, c, com.syratec.cc.ui.i18n.common.Strings.TEXT_SAML_REDIRECT_URL, redirectUrlField);
        // The certificates panel spans both columns and takes all extra space (weighty 1, fill
        // BOTH), so it grows with the window while the field rows above keep their height.
        c.gridx = 0;
        c.gridwidth = 2;
        c.weightx = 1;
        c.weighty = 1;
        c.fill = GridBagConstraints.BOTH;
        fields.add(certificatesPanel, c);

        JButton apply = new JButton(com.syratec.cc.ui.i18n.common.Strings.ACTION_APPLY);
        apply.addActionListener(e -> apply());
        JButton revert = new JButton(com.syratec.cc.ui.i18n.common.Strings.ACTION_RESTORE);
        revert.addActionListener(e -> getModel().revertChangesForSelectedValue());
        JPanel editButtons = new JPanel(new FlowLayout(FlowLayout.TRAILING, 0, 0));
        editButtons.add(apply);
        editButtons.add(revert);

        JPanel editPanel = new JPanel(new BorderLayout(0, 5));
        editPanel.add(fields, BorderLayout.CENTER);
        editPanel.add(editButtons, BorderLayout.SOUTH);

        listenTo(aliasField);
        listenTo(issuerField);
        listenTo(postUrlField);
        listenTo(redirectUrlField);
        // The combo reports changes through action events, unlike the text fields, which use
        // document listeners.
        nameIdFormatCombo.addActionListener(e -> copyFieldsToSelected());

        JPanel panel = new JPanel(new BorderLayout(10, 0));
        panel.add(listPanel, BorderLayout.WEST);
        panel.add(editPanel, BorderLayout.CENTER);
        return panel;
    }

    /**
     * Places the label in column 0 at its natural size and the field in column 1, stretched
     * horizontally. The shared constraints object can be reused because GridBagLayout copies
     * constraints when a component is added.
     */
    private static void addRow(JPanel panel, GridBagConstraints c, String label, java.awt.Component field) {
        c.gridx = 0;
        c.gridwidth = 1;
        c.weightx = 0;
        c.fill = GridBagConstraints.NONE;
        panel.add(new JLabel(label), c);
        c.gridx = 1;
        c.weightx = 1;
        c.fill = GridBagConstraints.HORIZONTAL;
        panel.add(field, c);
    }

    private void listenTo(JTextField field) {
        field.getDocument().addDocumentListener(new SimpleDocumentAdapter() {
            @Override
            public void update(javax.swing.event.DocumentEvent e) {
                copyFieldsToSelected();
            }
        });
    }

    /**
     * Runs on every keystroke and combo change. It writes all five widget values into the selected
     * holder's config, trimming the text fields. It does nothing during update or when no entry is
     * selected.
     */
    private void copyFieldsToSelected() {
        SAMLConfigModel.SAMLConfigHolder selected = getModel().getSelectedValue();
        if (updating || selected == null) {
            return;
        }
        SAMLConfig config = selected.getConfig();
        config.setAliasName(aliasField.getText().trim());
        config.setSsoIssuer(issuerField.getText().trim());
        config.setSsoNameIDFormat((String) nameIdFormatCombo.getSelectedItem());
        config.setSsoPostUrl(postUrlField.getText().trim());
        config.setSsoRedirectUrl(redirectUrlField.getText().trim());
    }

    /**
     * Moves the selected copy's edits into the model's list. On failure an error dialog is shown
     * and the edits stay in place.
     */
    private void apply() {
        try {
            getModel().applyChangesForSelectedValue();
        } catch (Exception e) {
            Utils.displayError(window, Strings.TEXT_SAVE_SAML_SETTINGS, e, false);
        }
    }

    @Override
    protected void update() {
        updating = true;
        try {
            listModel.clear();
            for (SAMLConfigModel.SAMLConfigHolder holder : getModel().getValues()) {
                listModel.addElement(holder.getConfig().getAliasName());
            }
            int index = getModel().getSelectedIndex();
            // With no selection the index is -1, which clears the list selection.
            list.setSelectedIndex(index);
            SAMLConfigModel.SAMLConfigHolder selected = getModel().getSelectedValue();
            // Without a selection, an empty SAMLConfig supplies blank values; the widgets are then
            // disabled below.
            SAMLConfig config = selected == null ? new SAMLConfig() : selected.getConfig();
            aliasField.setText(config.getAliasName());
            issuerField.setText(config.getSsoIssuer());
            // A config with no name ID format shows the model's default format instead of an empty
            // combo.
            nameIdFormatCombo.setSelectedItem(config.getSsoNameIDFormat() == null
                    ? SAMLConfigModel.getDefaultNameIDFormat() : config.getSsoNameIDFormat());
            postUrlField.setText(config.getSsoPostUrl());
            redirectUrlField.setText(config.getSsoRedirectUrl());
            for (java.awt.Component field : new java.awt.Component[] {aliasField, issuerField, nameIdFormatCombo,
                    postUrlField, redirectUrlField}) {
                field.setEnabled(selected != null);
            }
        } finally {
            updating = false;
        }
    }

    /** Asks whether to save changed settings; false when the user cancels. */
    @Override
    public boolean canClose() {
        // With nothing changed the tab closes without asking.
        if (!getModel().isChanged()) {
            return true;
        }
        int answer = JOptionPane.showConfirmDialog(window, com.syratec.cc.ui.i18n.common.Strings.QUEST_SAVE_SAML_CHANGES,
                Strings.CAPTION_SAML_CONFIGURATION, JOptionPane.YES_NO_CANCEL_OPTION);
        if (answer == JOptionPane.YES_OPTION) {
            try {
                // The selected entry's edits are applied before saving, so edits not yet applied
                // are saved too. If either step fails, the error is shown and the tab stays open.
                getModel().applyChangesForSelectedValue();
                getModel().save();
            } catch (Exception e) {
                Utils.displayError(window, Strings.TEXT_SAVE_SAML_SETTINGS, e, false);
                return false;
            }
            return true;
        }
        // No closes and discards the changes. Cancel, or closing the dialog, returns false and
        // keeps the tab open.
        return answer == JOptionPane.NO_OPTION;
    }

    @Override
    public ExceptionHandler[] getHandlers() {
        // The tab registers no exception handlers.
        return new ExceptionHandler[0];
    }
}
