package com.syratec.ui.text;

import java.awt.Component;
import java.util.function.Function;

import javax.swing.JTextArea;

/**
 * Text area that holds at most a given number of characters.
 */
public class LimitedTextArea extends JTextArea {

    private static final long serialVersionUID = 1L;

    public LimitedTextArea(Component owner) {
        this(owner, LimitedDocument.DEFAULT_LIMIT);
    }

    public LimitedTextArea(Component owner, int limit) {
        // owner is the component the limit warning is shown over.
        super(new LimitedDocument(owner, limit));
    }

    /**
     * @param filter changes typed or pasted text before it is stored
     */
    public LimitedTextArea(Component owner, Function<String, String> filter) {
        // This form always uses DEFAULT_LIMIT, whatever the filter.
        super(new LimitedDocument(owner, LimitedDocument.DEFAULT_LIMIT, filter));
    }
}
