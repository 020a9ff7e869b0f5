/*
 * Edits a typed string in a single-line text field and tells the listeners after every insert or
 * removal in its document.
 */
package com.syratec.cc.ui.common.crmfieldtype;

import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;

import com.syratec.cc.ui.i18n.common.Messages;
import com.syratec.inf.interfaces.CRMFieldDataType;
import com.syratec.ui.SimpleDocumentAdapter;

/**
 * A one-line text editor; when the domain does not allow Unicode, only ASCII text is accepted.
 */
public class StringComponent extends TypedComponent {

    private final JTextField field = new JTextField();
    private final boolean unicodeAllowed;

    public StringComponent(boolean unicodeAllowed) {
        super(CRMFieldDataType.STRING, null);
        this.unicodeAllowed = unicodeAllowed;
        field.getDocument().addDocumentListener(new SimpleDocumentAdapter() {
            @Override
            protected void update(DocumentEvent e) {
                // Fires for each insert and removal, including the ones that setRawText causes.
                fireValueChanged();
            }
        });
    }

    @Override
    public JComponent getComponent() {
        return field;
    }

    @Override
    protected String getRawText() {
        return field.getText();
    }

    @Override
    protected void setRawText(String text) {
        field.setText(text);
    }

    @Override
    public void setEditable(boolean editable) {
        field.setEditable(editable);
    }

    @Override
    protected void check(String text) throws TypeException {
        // This replaces the base check entirely, so no formatter or display pattern is applied,
        // and with Unicode allowed every text passes. Otherwise any char above 127 fails, so
        // "café" is rejected at 'é' (233); null text is accepted.
        if (!unicodeAllowed && text != null) {
            for (int i = 0; i < text.length(); i++) {
                if (text.charAt(i) > 127) {
                    throw new TypeException(Messages.WARN_VALUE_FORMAT);
                }
            }
        }
    }
}
