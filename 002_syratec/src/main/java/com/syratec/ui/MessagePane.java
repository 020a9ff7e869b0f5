package com.syratec.ui;

import javax.swing.BorderFactory;
import javax.swing.JTextArea;
import javax.swing.UIManager;

/**
 * A read-only, wrapping message that looks like a label, for text too long for one line.
 */
public class MessagePane extends JTextArea {

    private static final long serialVersionUID = 1L;

    public MessagePane(String message) {
        super(message);
        setEditable(false);
        setFocusable(false);
        setOpaque(false);
        setLineWrap(true);
        setWrapStyleWord(true);
        // Thirty columns set the preferred width, so the text wraps to that width instead of
        // stretching into one wide line.
        setColumns(30);
        setBorder(BorderFactory.createEmptyBorder());
        setFont(UIManager.getFont("Label.font"));
    }
}
