/*
 * Shows a dialog for editing one custom JWT claim as a claim type and a value. Each keystroke in
 * either text field is pushed into the dialog model through a document listener. update() copies
 * the model back into the fields only where the text differs. getHandlers maps each claim
 * validation exception from the model to the field it concerns. The constructor builds, sizes and
 * places the dialog before making it visible.
 */
package com.syratec.cc.ui.admin.config.authprofile.view;

import com.syratec.cc.ui.WindowPersistence;
import com.syratec.cc.ui.admin.config.authprofile.model.CustomClaimParamDialogVm;
import com.syratec.cc.ui.admin.config.authprofile.model.error.JwtClaimException;
import com.syratec.i18n.Translator;
import com.syratec.ui.SimpleDocumentAdapter;
import com.syratec.ui.UIConstants;
import com.syratec.ui.mvc.AbstractPanelDialog;
import com.syratec.ui.mvc.ExceptionHandler;
import com.syratec.ui.mvc.SimpleExceptionHandler;
import com.syratec.util.Logger;

import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;

final class CustomClaimParamDialogView extends AbstractPanelDialog<CustomClaimParamDialogVm> {

    private static final Logger LOG = new Logger(CustomClaimParamDialogView.class);

    /**
     * Written only by createContentsPanel, so it and valueTextField are null until the contents
     * panel has been built.
     */
    private JTextField typeTextField;

    private JTextField valueTextField;

    public CustomClaimParamDialogView(Dialog parent, String title, CustomClaimParamDialogVm model) {
        super(parent, title, model);
        LOG.entering("<init>", new Object[] {parent, title, model});

        // pack computes the size from the components that init adds, so it must come after init;
        // the minimum size then freezes that packed size so the dialog cannot shrink below its
        // contents.
        init();
        pack();
        setLocationRelativeTo(parent);
        setMinimumSize(getPreferredSize());

        new WindowPersistence(this);

        setVisible(true);
    }

    /**
     * Reads both text fields, so it relies on createContentsPanel having run. All three claim-type
     * errors point at the type field, and an empty value points at the value field.
     */
    protected ExceptionHandler[] getHandlers() {
        return new ExceptionHandler[] {
            new SimpleExceptionHandler(JwtClaimException.EmptyClaimTypeException.class, typeTextField),
            new SimpleExceptionHandler(JwtClaimException.ClaimTypeAlreadyExistsException.class, typeTextField),
            new SimpleExceptionHandler(JwtClaimException.ClaimTypeNameIsReservedException.class, typeTextField),
            new SimpleExceptionHandler(JwtClaimException.EmptyClaimValueException.class, valueTextField),
        };
    }


    /**
     * The model values are dereferenced, so they must not be null.
     */
    protected void update() {
        LOG.entering("update");
        // The text is set only when it differs, because setText fires the document listener, which
        // writes the same text back into the model.
        if (!getModel().getClaimType().equals(typeTextField.getText())) {
            typeTextField.setText(getModel().getClaimType());
        }

        String text = getModel().getValue();
        if (!text.equals(valueTextField.getText())) {
            valueTextField.setText(text);
        }
    }


    /**
     * Must run after both fields exist, since it reaches their documents.
     */
    private void setRules() {
        typeTextField.getDocument().addDocumentListener(new SimpleDocumentAdapter() {
            protected void update(DocumentEvent e) {
                getModel().setClaimType(typeTextField.getText());
            }
        });

        valueTextField.getDocument().addDocumentListener(new SimpleDocumentAdapter() {
            protected void update(DocumentEvent e) {
                getModel().setValue(valueTextField.getText());
            }
        });
    }


    /**
     * Lays out two rows of label and field; labels keep their natural width and fields take the
     * extra width.
     */
    protected JPanel createContentsPanel() {
        LOG.entering("createContentsPanel");
        GridBagConstraints c = new GridBagConstraints();
        JPanel panel = new JPanel(new GridBagLayout());

        c.insets = UIConstants.SMALL_INSETS;
        c.anchor = GridBagConstraints.LINE_START;
        c.gridx = 0;
        c.gridy = 0;
        c.weightx = 0.0;
        c.weighty = 0.0;
        c.gridwidth = 1;
        c.fill = GridBagConstraints.NONE;
        panel.add(new JLabel(Translator.label(AuthProfileMessages.Dialog.Jwt.claimType())), c);

        c.gridx++;
        c.weightx = 1.0;
        c.fill = GridBagConstraints.HORIZONTAL;
        this.typeTextField = new JTextField();
        panel.add(typeTextField, c );
        // Twenty columns set the preferred width of the shared field column; the value field fills
        // horizontally to that same width, so its one column does not narrow it.
        typeTextField.setColumns(20);

        c.gridx = 0;
        c.gridy++;
        c.weightx = 0.0;
        c.fill = GridBagConstraints.NONE;
        panel.add(new JLabel(Translator.label(AuthProfileMessages.Dialog.Jwt.claimValue())), c);

        c.gridx++;
        c.weightx = 1.0;
        c.fill = GridBagConstraints.HORIZONTAL;
        this.valueTextField = new JTextField();
        panel.add(this.valueTextField, c );
        this.valueTextField.setColumns(1);

        // An empty filler cell in a third row takes all spare height, which keeps the two rows at
        // the top when the dialog grows.
        c.insets = new Insets(0, 0, 0, 0);
        c.gridx = 1;
        c.gridy++;
        c.fill = GridBagConstraints.BOTH;
        c.weightx = 1.0;
        c.weighty = 1.0;
        panel.add(new JPanel(), c);

        setRules();

        return panel;
    }
}
