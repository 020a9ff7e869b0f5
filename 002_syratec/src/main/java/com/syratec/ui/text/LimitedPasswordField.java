package com.syratec.ui.text;

import java.awt.Component;

import javax.swing.JPasswordField;

/**
 * Password field that holds at most a given number of characters.
 */
public class LimitedPasswordField extends JPasswordField {

    private static final long serialVersionUID = 1L;

    public LimitedPasswordField(Component owner) {
        this(owner, LimitedDocument.DEFAULT_LIMIT);
    }

    public LimitedPasswordField(Component owner, int limit) {
        // Starts empty; 0 columns lets the preferred width follow the text rather than a column
        // count.
        super(new LimitedDocument(owner, limit), null, 0);
    }
}
