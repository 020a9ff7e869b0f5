/*
 * Modal dialog for creating, editing or viewing a predefined prompt. A name and description form
 * sits above one tab per script language. The text fields write straight into the model's working
 * prompt as the user types. createNewValue shows the dialog and returns whatever the model
 * recorded on save. The model's mode decides which fields can be edited.
 */
package com.syratec.cc.ui.ivr.multilingual;

import com.syratec.cc.ui.IPersistentItem;
import com.syratec.cc.ui.WindowPersistence;
import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.i18n.Translator;
import com.syratec.ivr.common.media.LanguageIvrData;
import com.syratec.ivr.common.media.MultiLanguagesPrompt;
import com.syratec.ui.SimpleDocumentAdapter;
import com.syratec.ui.UIConstants;
import com.syratec.ui.UIUtils;
import com.syratec.ui.mvc.AbstractTabbedDialog;
import com.syratec.util.StrUtils;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;

public class PredefinedPromptDialog extends AbstractTabbedDialog<PredefinedPromptDialogModel> {

    private JTextField tfName;
    private JTextField tfDescription;

    protected JPanel panel;

    /**
     * initTextFields runs before init, so the form panel is already in the content pane when init
     * packs and sizes the window.
     */
    public PredefinedPromptDialog(Dialog parent, String title, PredefinedPromptDialogModel model) {
        super(parent, title, model);
        initTextFields();
        init();
    }

    @Override
    protected void createTabControllers() {
        // One tab per language known to the script model, each working on the same prompt object.
        for (LanguageIvrData data: getModel().getLanguages()) {
            addTabController(new PredefinedPromptTabController(getModel(),data,data.getLang()));
        }
    }

    /**
     * setModal before setVisible makes setVisible block until the dialog closes. The result is
     * null unless the model's save completed.
     */
    public MultiLanguagesPrompt createNewValue() {
        setModal(true);
        setVisible(true);
        return getModel().getNewPrompt();
    }

    protected void initTextFields() {
        panel = new JPanel(new GridBagLayout());

        GridBagConstraints c = new GridBagConstraints();
        c.insets = UIConstants.FIRST_INSETS;
        c.anchor = GridBagConstraints.LINE_END;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.gridx = 0;
        c.gridy = 0;
        c.weightx = 1;

        // Column 0 holds labels at weight 1 and column 1 holds fields at weight 3, so extra width
        // goes mostly to the fields.
        panel.add(new JLabel(Translator.label(Strings.TEXT_PREDEFINED_NAME)), c);
        c.gridx = 1;
        c.weightx = 3;
        c.fill = GridBagConstraints.HORIZONTAL;

        String value = getModel().getPrompt().getName();
        panel.add(tfName = new JTextField(value == null ? "" : value), c);

        PredefinedPromptDialogModel.Mode mode = getModel().getMode();
        // The name can only be chosen for a new prompt; it is the key checked for uniqueness on
        // save.
        tfName.setEnabled(mode == PredefinedPromptDialogModel.Mode.NEW);

        tfName.getDocument().addDocumentListener(new SimpleDocumentAdapter() {
            @Override
            protected void update(DocumentEvent e) {
                // Every keystroke copies the text into the model and marks the field red or valid;
                // an empty name is only flagged here and rejected later by validate.
                getModel().getPrompt().setName(tfName.getText());
                boolean isValid = !StrUtils.isEmpty(tfName.getText());
                UIUtils.markTextFieldValidity(tfName, isValid);
            }
        });

        c.gridy++;
        c.gridx = 0;
        c.weightx = 1;
        panel.add(new JLabel(Translator.label(Strings.TEXT_PREDEFINED_DESCRIPTION)), c);
        c.gridx = 1;
        c.weightx = 3;

        value = getModel().getPrompt().getDescription();
        panel.add(tfDescription = new JTextField(value == null ? "" : value), c);
        tfDescription.getDocument().addDocumentListener(new SimpleDocumentAdapter() {
            @Override
            protected void update(DocumentEvent e) {
                getModel().getPrompt().setDescription(tfDescription.getText());
            }
        });
        // Disabled only in READ mode.
        tfDescription.setEnabled(mode == PredefinedPromptDialogModel.Mode.NEW || mode == PredefinedPromptDialogModel.Mode.EDIT);

        // c still points at the description row, so an override must advance gridy before adding
        // rows.
        addExtendedElements(c);

        getContentPane().add(panel, BorderLayout.PAGE_START);
    }
    
    @Override
    protected void init() {
        super.init();

        pack();
        setLocationRelativeTo(getParent());
        // Minimum size equals the packed size, so the window cannot shrink below its contents.
        setMinimumSize(getPreferredSize());

        new WindowPersistence(this, PredefinedPromptDialog.class, new IPersistentItem[0]);
    }

    protected void addExtendedElements(GridBagConstraints c) {
    }
}
