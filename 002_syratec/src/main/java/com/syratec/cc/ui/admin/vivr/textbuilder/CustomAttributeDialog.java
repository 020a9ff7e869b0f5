/*
 * Edits one custom attribute as a name and value pair held in a CustomAttributeModel. Each
 * keystroke in either text field is pushed into the model, and update() copies the model back into
 * the fields. saveDialog asks the model to save, and when that throws it shows a warning and
 * reports failure.
 */
package com.syratec.cc.ui.admin.vivr.textbuilder;

import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.i18n.Translator;
import com.syratec.ui.Five9OptionPane;
import com.syratec.ui.SimpleDocumentAdapter;
import com.syratec.ui.UIConstants;
import com.syratec.ui.mvc.AbstractPanelDialog;
import com.syratec.ui.mvc.ExceptionHandler;
import com.syratec.ui.mvc.ModelException;
import com.syratec.ui.mvc.SimpleExceptionHandler;

import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;

public class CustomAttributeDialog extends AbstractPanelDialog<CustomAttributeModel> {
    private static final long serialVersionUID = 201609291611L;
    private JTextField tagAttribute;
    private JTextField tagValue;

    /**
     * update() comes last so the fields open showing the model's starting attribute and value; the
     * minimum size is pinned to the preferred size so the dialog cannot shrink below its laid-out
     * form.
     */
    protected CustomAttributeDialog(Dialog parent, String title, CustomAttributeModel model) {
        super(parent, title, model);
        init();
        setMinimumSize(getPreferredSize());
        setLocationRelativeTo(getParent());
        update();
    }

    @Override
    protected JComponent createContentsPanel() {
        final JPanel panel = new JPanel(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.fill = GridBagConstraints.HORIZONTAL;
        c.insets = UIConstants.SMALL_INSETS;
        c.anchor = GridBagConstraints.FIRST_LINE_START;
        c.gridwidth = 1;
        c.weightx = 0.0;
        panel.add(new JLabel(Translator.label(Strings.TEXT_CUSTOM_TAG_ATTRIBUTE)), c);
        tagAttribute = new JTextField();
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.weightx = 1.0;
        panel.add(tagAttribute, c);
        c.gridwidth = 1;
        c.weightx = 0.0;
        panel.add(new JLabel(Translator.label(Strings.TEXT_CUSTOM_TAG_VALUE)), c);
        tagValue = new JTextField();
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.weightx = 1.0;
        panel.add(tagValue, c);
        c.fill = GridBagConstraints.BOTH;
        c.weighty = 1.0;
        panel.add(new JPanel(), c);

        // Every text change is written straight into the model, so save() works on whatever is
        // typed at that moment.
        tagAttribute.getDocument().addDocumentListener(
                new SimpleDocumentAdapter() {
                    protected void update(DocumentEvent e) {
                        getModel().setAttribute(tagAttribute.getText());
                    }
                });
        tagValue.getDocument().addDocumentListener(
                new SimpleDocumentAdapter() {
                    protected void update(DocumentEvent e) {
                        getModel().setValue(tagValue.getText());
                    }
                });
        return panel;
    }

    /**
     * Pairs each model validation exception with the text field it concerns, for handle(e) in
     * saveDialog to use.
     */
    protected ExceptionHandler[] getHandlers() {
        return new ExceptionHandler[]{
                new SimpleExceptionHandler(CustomAttributeModel.AttributeInvalidException.class, tagAttribute),
                new SimpleExceptionHandler(CustomAttributeModel.ValueInvalidException.class, tagValue)
        };
    }

    /**
     * Returns true only when save() completes; a ModelException is passed to handle, shown as a
     * warning, and false is returned.
     */
    @Override
    protected boolean saveDialog() {
        try {
            getModel().save();
            return true;
        } catch (ModelException e) {
            handle(e);
            Five9OptionPane.showWarningDialog(this, e.getMessage(), true);
            return false;
        }
    }

    protected void update() {
        String attribute = getModel().getAttribute();
        // Text is set only when the model value is non-null and differs, because setText fires
        // document events that would call setAttribute again.
        if (attribute != null && !attribute.equals(tagAttribute.getText())) {
            tagAttribute.setText(attribute);
        }
        String value = getModel().getValue();
        if (value != null && !value.equals(tagValue.getText())) {
            tagValue.setText(value);
        }
    }
}
