package com.syratec.ui.text;

import java.awt.Component;
import java.util.function.Function;

import javax.swing.JTextField;

/**
 * Text field that holds at most a given number of characters.
 */
public class LimitedTextField extends JTextField {

    private static final long serialVersionUID = 1L;

    public LimitedTextField(Component owner) {
        this(owner, null, LimitedDocument.DEFAULT_LIMIT);
    }

    public LimitedTextField(Component owner, int limit) {
        this(owner, null, limit);
    }

    public LimitedTextField(Component owner, String text) {
        this(owner, text, LimitedDocument.DEFAULT_LIMIT);
    }

    /**
     * @param owner the component over which the limit warning is shown
     */
    public LimitedTextField(Component owner, String text, int limit) {
        // A given text goes through the document like a paste, so text longer than the limit is
        // cut and the warning shown.
        super(new LimitedDocument(owner, limit), text, 0);
    }

    /**
     * @param filter changes typed and pasted text before it is stored
     */
    public LimitedTextField(Component owner, int limit, Function<String, String> filter) {
        // The filter runs before the limit check, so the limit counts the filtered text.
        super(new LimitedDocument(owner, limit, filter), null, 0);
    }

    /**
     * Changes the number of characters the field holds from now on.
     */
    public void setMaxLength(int limit) {
        ((LimitedDocument) getDocument()).setLimit(limit);
    }
}
