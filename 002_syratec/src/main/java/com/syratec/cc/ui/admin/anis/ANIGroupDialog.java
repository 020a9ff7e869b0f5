/*
 * Builds the create-or-edit dialog for an ANI group: a name field, a description field and an
 * embedded table of ANI associations, all bound to one ANIGroupDialogModel. Edits flow from the
 * fields into the model through document listeners, and update() copies model values back into a
 * field only when the two differ. The association table reads and changes the model's list through
 * a LocalANIsCallback, so every table edit lands in the same model that later builds the result
 * value. The handlers tie each group validation exception to the name field.
 */
package com.syratec.cc.ui.admin.anis;

import com.syratec.cc.interfaces.PhoneUtils;
import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.i18n.Translator;
import com.syratec.ui.Five9OptionPane;
import com.syratec.ui.SimpleDocumentAdapter;
import com.syratec.ui.UIConstants;
import com.syratec.ui.UIUtils;
import com.syratec.ui.mvc.AbstractValueDialog;
import com.syratec.ui.mvc.ExceptionHandler;
import com.syratec.ui.mvc.SimpleExceptionHandler;
import com.syratec.util.Logger;
import com.syratec.util.StrUtils;

import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Collection;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;

class ANIGroupDialog extends AbstractValueDialog<ANIGroup, ANIGroupDialogModel> {
    private static final Logger LOG = new Logger(ANIGroupDialog.class);

    /**
     * Lower bound handed to UIUtils.makePreferredWidthAtLeast for both text fields, on top of
     * their 25-column size.
     */
    private static final int ANI_TEXT_FIELD_MIN_WIDTH = 200;
    private JTextField tfAniGroupName;
    private JTextField tfAniGroupDescription;
    private LocalANIsController tableController;
    private final PhoneUtils.NumberFormat nf;

    public ANIGroupDialog(Dialog parent, ANIGroup anigroup, Collection<ANIGroup> anigroups, PhoneUtils.NumberFormat nf) {

        // A null anigroup means a new group, so the create caption is shown; otherwise the edit
        // caption. anigroups must not be null, since its size is logged on the next line.
        super(parent, (anigroup == null ? Strings.CAPTION_CREATE_ANI_GROUP : Strings.CAPTION_EDIT_ANI_GROUP), new ANIGroupDialogModel(anigroup, anigroups));
        LOG.entering("<init>", parent, anigroup, anigroups.size(), nf);

        this.nf = nf;
        // Assigned before init(), because createContentsPanel reads nf when it builds the
        // association table.
        init();
        pack();
        setLocationRelativeTo(parent);
        // The packed size becomes the minimum, so the dialog can be enlarged but not shrunk below
        // its laid-out size.
        setMinimumSize(getPreferredSize());
    }

    protected JPanel createContentsPanel() {
        LOG.entering("createContentsPanel");
        GridBagConstraints c = new GridBagConstraints();
        JPanel panel = new JPanel(new GridBagLayout());

        // Each row is a label with gridwidth 1 followed by a component with gridwidth REMAINDER,
        // which ends the row; weightx 0 for labels and 1 for components gives all extra width to
        // the component column.
        c.anchor = GridBagConstraints.LINE_START;
        c.insets = UIConstants.LAST_INSETS;

        // label
        c.weightx = 0;
        c.fill = GridBagConstraints.NONE;
        c.gridwidth = 1;
        panel.add(new JLabel(Translator.label(Strings.TEXT_ANI_GROUP), JLabel.TRAILING), c);

        c.weightx = 1;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.gridwidth = GridBagConstraints.REMAINDER;
        // Initial text comes from the model, so editing an existing group shows its stored name.
        tfAniGroupName = new JTextField(getModel().getANIGroupName(), 25);
        UIUtils.makePreferredWidthAtLeast(tfAniGroupName, ANI_TEXT_FIELD_MIN_WIDTH);

        panel.add(tfAniGroupName, c);

        c.weightx = 0;
        c.fill = GridBagConstraints.NONE;
        c.gridwidth = 1;
        panel.add(new JLabel(Translator.label(Strings.TEXT_DESCRIPTION), JLabel.TRAILING), c);

        c.weightx = 1;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.gridwidth = GridBagConstraints.REMAINDER;
        tfAniGroupDescription = new JTextField(getModel().getANIGroupDescription(), 25);
        UIUtils.makePreferredWidthAtLeast(tfAniGroupDescription, ANI_TEXT_FIELD_MIN_WIDTH);

        panel.add(tfAniGroupDescription, c);

        // A larger top inset separates the association section from the text rows above it.
        c.insets = new Insets(10, 7, 2, 7);
        c.weightx = 0;
        c.fill = GridBagConstraints.NONE;
        panel.add(new JLabel(Translator.label(Strings.TEXT_ANI_ASSOCIATIONS), JLabel.TRAILING), c);

        c.insets = UIConstants.SMALL_INSETS;
        c.weightx = 1;
        // weighty 1 with fill BOTH lets the table panel take all extra height on resize, while the
        // text rows keep weighty 0.
        c.weighty = 1;
        c.fill = GridBagConstraints.BOTH;
        // The callback forwards every table read and edit to the dialog model, so the controller
        // and the model share one association list; warnings appear as dialogs owned by this
        // dialog.
        tableController = new LocalANIsController(new LocalANIsCallback() {
            public Collection<ANIAssociation> getAssociations() {
                return getModel().getANIAssociation();
            }

            public void setANIAssociation(ANIAssociation aniAssociationOld, ANIAssociation aniAssociationNew) {
                getModel().setANIAssociation(aniAssociationOld, aniAssociationNew);
            }

            public void createANIAssociation(ANIAssociation aniAssociation) {
                getModel().addANIAssociation(aniAssociation);
            }

            public void removeANIAssociation(Collection<ANIAssociation> aniAssociations) {
                getModel().removeANIAssociation(aniAssociations);
            }

            public void showWarning(String msg) {
                Five9OptionPane.showWarningDialog(ANIGroupDialog.this, msg);
            }
        }, nf);
        panel.add(tableController.getPanel(), c);

        // Runs before the listeners are attached, so syncing the fields from the model cannot
        // write back into the model.
        update();

        // Each document change writes the whole field text to the model, which notifies listeners
        // only when the value really changed.
        tfAniGroupName.getDocument().addDocumentListener(new SimpleDocumentAdapter() {
            protected void update(DocumentEvent e) {
                getModel().setANIGroupName(tfAniGroupName.getText());
            }
        });

        tfAniGroupDescription.getDocument().addDocumentListener(new SimpleDocumentAdapter() {
            protected void update(DocumentEvent e) {
                getModel().setANIGroupDescription(tfAniGroupDescription.getText());
            }
        });

        return panel;
    }

    /**
     * All three validation exceptions that createNewValue can throw, including the
     * empty-association case, are tied to the name field.
     */
    protected ExceptionHandler[] getHandlers() {
        return new ExceptionHandler[]{
                new SimpleExceptionHandler(InvalidANIGroupNameException.class, tfAniGroupName),
                new SimpleExceptionHandler(ANIGroupAlreadyExistsException.class, tfAniGroupName),
                new SimpleExceptionHandler(EmptyANIGroupException.class, tfAniGroupName),
        };
    }

    /**
     * setText fires the document listeners, so skipping fields whose text already matches the
     * model avoids redundant model writes and a reset of the user's caret.
     */
    protected void update() {
        LOG.entering("update");
        if (!StrUtils.equals(tfAniGroupName.getText(), getModel().getANIGroupName())) {
            tfAniGroupName.setText(getModel().getANIGroupName());
        }

        if (!StrUtils.equals(tfAniGroupDescription.getText(), getModel().getANIGroupDescription())) {
            tfAniGroupDescription.setText(getModel().getANIGroupDescription());
        }

    }

}
