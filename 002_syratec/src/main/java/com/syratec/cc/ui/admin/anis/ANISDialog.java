/*
 * Edits a pair of default numbers, labelled default ANI and default DID ANI, through an
 * ANISDialogModel whose result is a Pair of strings. Each field pushes its text to the model on
 * every document change, and update() pulls model values back into a field only when they differ.
 * When the model's number format is E.164, both fields get a document that rejects insertions
 * whose filtered number would be too long.
 */
package com.syratec.cc.ui.admin.anis;

import com.syratec.cc.interfaces.PhoneUtils;
import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.i18n.Translator;
import com.syratec.ui.SimpleDocumentAdapter;
import com.syratec.ui.UIConstants;
import com.syratec.ui.mvc.AbstractValueDialog;
import com.syratec.ui.mvc.ExceptionHandler;
import com.syratec.util.Pair;
import com.syratec.util.StrUtils;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public class ANISDialog extends AbstractValueDialog<Pair<String, String>, ANISDialogModel> {
    private JTextField tfANI;
    private JTextField tfDidANI;

    public ANISDialog(Frame parent, ANISDialogModel model) {
        super(parent, Strings.CAPTION_DEFAULT_ANI, model);
        init();
        pack();
        setLocationRelativeTo(parent);
        setMinimumSize(getPreferredSize());
    }

    protected JPanel createContentsPanel() {
        GridBagConstraints c = new GridBagConstraints();
        JPanel panel = new JPanel(new GridBagLayout());

        c.anchor = GridBagConstraints.LINE_START;
        c.insets = UIConstants.SMALL_INSETS;
        c.fill = GridBagConstraints.NONE;
        c.gridwidth = 1;
        c.weightx = 0;
        panel.add(new JLabel(Translator.label(Strings.TEXT_DEFAULT_ANI), JLabel.RIGHT), c);

        c.fill = GridBagConstraints.HORIZONTAL;
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.weightx = 1;
        // Starts empty; in this class its text is set from the model only by update().
        tfANI = new JTextField();
        tfANI.setColumns(15);
        panel.add(tfANI, c);

        c.fill = GridBagConstraints.NONE;
        c.gridwidth = 1;
        c.weightx = 0;
        panel.add(new JLabel(Translator.label(Strings.TEXT_DEFAULT_DID_ANI), JLabel.RIGHT), c);

        c.fill = GridBagConstraints.HORIZONTAL;
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.weightx = 1;
        tfDidANI = new JTextField(getModel().getDidAni());
        tfDidANI.setColumns(15);
        panel.add(tfDidANI, c);

        // Documents are swapped before the listeners are attached, because listeners belong to a
        // document and would stay on the replaced one.
        if ( getModel().getNumberFormat().isE164() ) {
            tfANI.setDocument(new DocumentForInternationalNumber(getModel().getNumberFormat()));
            tfDidANI.setDocument(new DocumentForInternationalNumber(getModel().getNumberFormat()));
        }

        // Listeners are added last, so the field setup above triggers no model writes.
        tfANI.getDocument().addDocumentListener(new SimpleDocumentAdapter() {

            @Override
            protected void update(DocumentEvent e) {
                getModel().setAni(tfANI.getText());
            }
        });

        tfDidANI.getDocument().addDocumentListener(new SimpleDocumentAdapter() {
            @Override
            protected void update(DocumentEvent e) {
                getModel().setDidAni(tfDidANI.getText());
            }
        });

        return panel;
    }

    /**
     * The equality checks avoid setText when nothing changed, since setText fires the document
     * listeners and, with the E.164 document, runs the insert check again.
     */
    protected void update() {
        if (!StrUtils.equals(tfANI.getText(), getModel().getAni())) {
            tfANI.setText(getModel().getAni());
        }

        if (!StrUtils.equals(tfDidANI.getText(), getModel().getDidAni())) {
            tfDidANI.setText(getModel().getDidAni());
        }
    }

    protected ExceptionHandler[] getHandlers() {
        return null;
    }

    /**
     * PlainDocument whose insertString applies a length limit to the filtered number; the inserted
     * text itself is not filtered.
     */
    private final class DocumentForInternationalNumber extends PlainDocument {
        private static final long serialVersionUID = 1L;
        private final PhoneUtils.NumberFormat nf;

        DocumentForInternationalNumber(PhoneUtils.NumberFormat nf) {
            this.nf = nf;
        }

        @Override public void insertString(int offs, String text, AttributeSet attrs) throws BadLocationException {
            // A null insertion is ignored.
            if (text == null) return;
            // The check filters the current content with the new text appended at the end,
            // whatever offs is, and keeps the insertion only when the result is under 20
            // characters; e.g. a 19-character result keeps it, while 20 drops the whole insertion
            // rather than truncating it.
            final String resultStr = PhoneUtils.Ani.filter(getText(0, getLength()) + text, nf);
            if (resultStr.length() < 20) {
                super.insertString(offs, text, attrs);
            }
        }      
    }
}
